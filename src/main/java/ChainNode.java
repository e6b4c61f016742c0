/**
 * A sprite group that forms a linked chain through next, with the head kept in GameRoot.stage and
 * a pending step kind in GameRoot.state. onCommand handles four codes: -118 detaches the sender,
 * -117 runs processState, -116 unlinks the nodes from the sender up to this one, and -115 forwards
 * along the chain or, at the last node, makes this node the stage and advances. dispatchState sets
 * the state before broadcasting -117, so processState reads it.
 */
public final class ChainNode extends SpriteGroup {
  public ChainNode next;

  public boolean onCommand(Widget3 source, int type, int param) {
    switch (type) {
      case -118: {
        source.setContainer(null);
        return true;
      }
      case -117: {
        this.processState();
        return true;
      }
      case -116: {
        // Unlink every node from the source back to this one.
        ChainNode following;
        // Assumes this node is reachable from source through next. Each link is cleared before
        // -118 is sent about the unlinked node.
        for (ChainNode node = (ChainNode) source; node != this; node = following) {
          following = node.next;
          node.next = null;
          following.broadcast(node, -118, -1);
        }
        return true;
      }
      case -115: {
        if (this.next != null) {
          this.forwardEvent(source, type, param);
        } else {
          GameRoot root = GameRoot.getInstance();
          this.broadcast(root.stage, -116, -1);
          root.stage = this;
          root.state = 0;
          ChainNode.advanceChain(-3);
        }
        return true;
      }
    }
    return false;
  }

  /**
   * State 1 unlinks the old stage chain and makes this node the stage, and state 2 detaches next.
   * A node without a container takes the target's. The state always ends at 0.
   */
  private void processState() {
    GameRoot root = GameRoot.getInstance();
    byte state = root.state;
    Widget3 target = state == 1 ? root.stage : this.next;
    SpriteGroup host = null;
    if (target != null) {
      host = this.container == null ? target.container : null;
      if (state == 1) {
        this.broadcast(target, -116, -1);
        root.stage = this;
      } else if (state == 2) {
        target.setContainer(null);
      }
      if (host != null) {
        this.setContainer(host);
      }
    }
    root.clearPendingKey();
    this.requestFocus();
    root.state = 0;
  }

  private void forwardEvent(Widget3 source, int type, int param) {
    this.setContainer(null);
    this.next.broadcast(source, type, param);
  }

  /**
   * Passes -3, not -2, so dispatchState does not push a node onto the stage. The chain ends when
   * the stage has no next.
   */
  private static void advanceChain(int param) {
    GameRoot root = GameRoot.getInstance();
    ChainNode node = root.stage;
    ChainNode nextNode = node.next;
    if (nextNode != null) {
      ChainNode.dispatchState((byte)1,nextNode, param);
    } else {
      root.firePendingKeyOnStart();
      root.stage = null;
      node.setContainer(null);
    }
  }

  /**
   * Only param -2 links the node in front of the current stage; the state must be set before -117
   * is broadcast.
   */
  private static void dispatchState(byte state, ChainNode node, int param) {
    GameRoot root = GameRoot.getInstance();
    if (param == -2) {
      node.next = root.stage;
      root.stage = node;
    }
    root.state = state;
    root.firePendingKeyOnStart();
    node.broadcast(root.stage, -117, param);
  }
}
