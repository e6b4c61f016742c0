/**
 * Runs one current state out of an array sized by getStateCount. setCurrent records whether the
 * new state is done on entry. runLoop keeps calling step while that flag or the state's update
 * says it is done. Otherwise, unless suspended, runLoop advances the clock in 2000-tick steps
 * while the state is ready. stop and setCurrent hand the leaving state the inverse of that flag,
 * and stop then drops every state.
 */
public abstract class StateMachine {
  public Toggleable[] states = null;
  /**
   * A value of -999 means no current state. hasCurrent checks for it before any array access.
   */
  public int currentIndex = -999;
  public boolean suspended = false;
  /**
   * Once true, runLoop keeps stepping until step clears this, for example through setCurrent.
   */
  public boolean wasActive;

  public abstract int getStateCount();

  public abstract void step();

  public final void runLoop() {
    boolean active;
    do {
      // Needs a current state, since the index is used without checking hasCurrent.
      active = this.wasActive || this.states[this.currentIndex].isDoneOnUpdate();
      this.wasActive = active;
      if (active) {
        this.step();
      } else if (!this.suspended) {
        ScoreTracker tracker = GameRoot.getClock();
        int total = tracker.total;

        // Advance the tick counter in steps of 2000 while the current state asks for it.
        while (this.hasCurrent() && this.states[this.currentIndex].checkReady()) {
          total += 2000;
          tracker.total = total;
          // The machine is suspended during the clock callback, so a nested runLoop skips this
          // catch-up.
          this.setSuspended(true);
          tracker.onEvent(total, 2000);
          this.setSuspended(false);
        }
      }
    } while(active);

  }

  public void setSuspended(boolean suspended) {
    this.suspended = suspended;
  }

  public final boolean hasCurrent() {
    return currentIndex != -999 && this.states[this.currentIndex] != null;
  }

  public final Toggleable getCurrent() {
    return this.states[this.currentIndex];
  }

  public final void setCurrent(int index) {
    if (this.hasCurrent()) {
      Toggleable state = this.states[this.currentIndex];
      // The leaving state is enabled only if it was not done.
      state.setEnabled(!this.wasActive);
    }

    this.currentIndex = index;
    if (this.hasCurrent()) {
      // The entering state's isDoneOnEnter seeds wasActive for runLoop.
      this.wasActive = this.states[this.currentIndex].isDoneOnEnter();
    }

  }

  public void allocateStates() {
    // initStates must run before setState or runLoop, which both index this array.
    this.states = new Toggleable[this.getStateCount()];
  }

  public void initStates() {
    this.allocateStates();
  }

  public final void setState(int index, Toggleable state) {
    this.states[index] = state;
  }

  public final void clearStates() {
    Toggleable[] current = this.states;
    if (current != null) {
      int count = this.getStateCount();

      for(int i = 0; i < count; ++i) {
        if (current[i] != null) {
          current[i] = null;
        }
      }

      this.states = null;
    }

  }

  public final void stop() {
    if (this.hasCurrent()) {
      Toggleable state = this.getCurrent();
      state.setEnabled(!this.wasActive);
    }

    this.clearStates();
    // Resetting to -999 after clearing keeps hasCurrent from reading the null array.
    this.currentIndex = -999;
  }
}
