package com.evreren.islamicapp

interface onItemClick<CategoryDTO> {
   fun onClick(item: CategoryDTO, position: Int)
}
