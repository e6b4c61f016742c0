/**
 * Keeps screens in a LinkedQueue used as a stack whose tail is the top. clear removes at least one
 * screen, then stops when the stack is empty or the top's sceneId is 0.
 */
public final class SceneStack {

    public LinkedQueue stack = new LinkedQueue();

    public final void push(BaseScreen2 screen) {
        this.stack.append(screen);
    }

    public final void pop() {
        this.stack.removeLast();
    }

    private void popUntil(int sceneId) {
        while (true) {
            this.stack.removeLast();
            if (this.peek() == null || this.peek().sceneId == sceneId) {
                break;
            }
        }
    }

    public final void clear() {
        this.popUntil(0);
    }

    public final BaseScreen2 peek() {
        return this.stack.tail;
    }

}
