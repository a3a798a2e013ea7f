package com.bramenia.android.frog

private object RestoreStashBlock : () -> Unit {
    override fun invoke() {
        val stash = Frog.stash
        synchronized(stash) {
            // Set first, under the lock Frog.log stashes under, so neither the re-logged items nor
            // anything logged meanwhile is stashed again and lost in the clear.
            stash.enabled = true
            RestoreFrogDataBlock.invoke(stash.dataQueue)
            stash.dataQueue.clear()
        }
    }
}
