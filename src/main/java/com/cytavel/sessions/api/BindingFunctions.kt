package com.cytavel.sessions.api
