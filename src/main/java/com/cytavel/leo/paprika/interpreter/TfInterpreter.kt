package com.cytavel.leo.paprika.interpreter
