package com.cytavel.android.odin.business.speech.logic
