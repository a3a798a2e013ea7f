package com.cytavel.leo.paprika.utils
