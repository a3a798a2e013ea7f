/*
 * Declares DebugLog, a class with no body or members.
 */
package com.cytavel.sessions.utils

class DebugLog
