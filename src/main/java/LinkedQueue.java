// Singly-linked stack of BaseScreen2 nodes; each node links to the one added before it through parent.
public final class LinkedQueue {
    public BaseScreen2 head;
    public int size;
    public BaseScreen2 tail;

    public final void append(BaseScreen2 node) {
        if (head == null) {
            head = node;
            tail = node;
        } else {
            // The first node's parent is left unchanged.
            node.parent = tail;
            tail = node;
        }
        size++;
    }

    public final void removeLast() {
        BaseScreen2 node = tail;
        // Removing from an empty queue does nothing.
        if (node != null) {
            if (node == head) {
                tail = null;
                head = null;
            } else {
                tail = node.parent;
                // The link is cleared so the removed node no longer points into the queue.
                node.parent = null;
            }
            size--;
        }
    }

}
