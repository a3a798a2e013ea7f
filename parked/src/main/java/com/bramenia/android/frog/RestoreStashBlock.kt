package com.bramenia.android.frog

private object RestoreStashBlock : () -> Unit {
    override fun invoke() {
        val stash = Frog.stash
        synchronized(stash) {
            RestoreFrogDataBlock.invoke(stash.dataQueue)
            stash.dataQueue.clear()

            // Set last, under the lock Frog.log stashes under, so nothing is stashed after the
            // clear.
            stash.enabled = true
        }
    }
}
