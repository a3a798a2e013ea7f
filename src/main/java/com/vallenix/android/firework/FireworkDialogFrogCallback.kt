package com.vallenix.android.firework

class FireworkDialogFrogCallback
