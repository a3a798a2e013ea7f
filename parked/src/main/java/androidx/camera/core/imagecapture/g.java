/*
 * Binds one ProcessingNode into a Consumer of InputPacket objects. accept casts its argument to
 * InputPacket and hands the node and the packet to ProcessingNode.b for kind 0, or to
 * ProcessingNode.e for any other kind.
 */
package androidx.camera.core.imagecapture;

import androidx.core.util.Consumer;

public final class g implements Consumer {
    public final int kind;
    public final ProcessingNode node;

    public g(ProcessingNode processingNode, int kind) {
        this.kind = kind;
        this.node = processingNode;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        int kind = this.kind;
        ProcessingNode processingNode = this.node;
        ProcessingNode.InputPacket inputPacket = (ProcessingNode.InputPacket) obj;
        switch (kind) {
            case 0:
                ProcessingNode.b(processingNode, inputPacket);
                return;
            default:
                ProcessingNode.e(processingNode, inputPacket);
                return;
        }
    }
}
