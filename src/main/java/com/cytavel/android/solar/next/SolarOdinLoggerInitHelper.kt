package com.cytavel.android.solar.next

class SolarOdinLoggerInitHelper
