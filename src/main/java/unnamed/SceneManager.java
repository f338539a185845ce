/*
 * Owns a fixed array of screens and drives them from the host's calls. Key presses and releases,
 * pause and resume go straight to the current screen, while a switch requested with requestSwitch
 * or setPending waits for the next render. render handles, in order of priority, a resume, a
 * pending switch, or an expired timer whose delay comes from the current screen's transition
 * options. Key, pause and resume calls are dropped while a switch is pending or no screen is
 * current.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class SceneManager {
	
	private BaseCanvas[] screens = null;
	private int currentIndex = -1;
	private int pendingIndex = -1;
	private boolean pendingRedraw = false;
	private boolean resumed = false;
	private long timerDeadline = -1L;
	int     lastKey = -1;

	/**
	 * Only the first call allocates; it also publishes this manager and userData through
	 * BaseCanvas statics.
	 */
	public void init(int count, Object userData) {
		if(screens == null) {
			BaseCanvas.scenes = this;
			BaseCanvas.userData = userData;
			screens = new BaseCanvas[count];
		}
	}

	public void setScreen(int index, BaseCanvas screen, FrameOptions source) {
		if(screens == null) {
			return;
		}
		if(screen == null || index < 0 || index >= screens.length) {
			return;
		}
		// Passing the screen already in the slot does nothing, and a different occupant is
		// destroyed first.
		if(screen.equals(screens[index])) {
			return;
		}
		// The screen stores its own slot index in sceneIndex.
		screen.sceneIndex = index;
		if(screens[index] != null) {
			screens[index].destroy();
			screens[index] = null;
		}
		screens[index] = screen;
		if(source != null) {
			screen.transition.copyFrom(source);
		}
	}

	public void requestSwitch(int index, boolean redraw) {
		// Only records the request, so a later request before the next render replaces it.
		pendingIndex = index;
		pendingRedraw = redraw;
	}

	public int getCurrentIndex() {
		return screens != null && currentIndex >= 0 ? currentIndex : -1;
	}

	void setPending(int index, boolean redraw) {
		pendingIndex = index;
		pendingRedraw = redraw;
	}

	public void setKeyFlag(int key) {
		if(screens != null && pendingIndex < 0 && currentIndex >= 0 && screens[currentIndex] != null) {
			lastKey = key;
			// Key codes start at 16; each one sets its own bit of heldKeys, so keys 16 to 47 fit in
			// the int.
			screens[currentIndex].heldKeys |= 1 << key - 16;
			screens[currentIndex].onKeyPressed(key);
		}
	}

	public void clearKeyFlag(int key) {
		if(screens != null && pendingIndex < 0 && currentIndex >= 0 && screens[currentIndex] != null) {
			screens[currentIndex].heldKeys &= ~(1 << key - 16);
			screens[currentIndex].onKeyReleased(key);
		}
	}

	public void pause() {
		if(screens != null && pendingIndex < 0 && currentIndex >= 0 && screens[currentIndex] != null) {
			cancelTimer();
			screens[currentIndex].onDeactivate(true);
		}
	}

	public void resume() {
		if(screens != null && pendingIndex < 0 && currentIndex >= 0 && screens[currentIndex] != null) {
			screens[currentIndex].onActivate(true);
			if(screens[currentIndex].transition.active) {
				screens[currentIndex].heldKeys = 0;
				screens[currentIndex].active = true;
			}
			if(screens[currentIndex].transition.enabled) {
				armTimer();
			}
		}
	}

	public void render(Graphics g) {
		if(screens == null) {
			return;
		}
		if(resumed) {
			if(pendingIndex < 0 && currentIndex >= 0 && screens[currentIndex] != null) {
				screens[currentIndex].onActivate(true);
				if(screens[currentIndex].transition.active) {
					screens[currentIndex].heldKeys = 0;
					screens[currentIndex].active = true;
				}
				if(screens[currentIndex].transition.enabled) {
					screens[currentIndex].paintScene(g);
					armTimer();
				}
			}
			resumed = false;
		} else if(pendingIndex >= 0) {
			cancelTimer();
			if(currentIndex >= 0 && screens[currentIndex] != null) {
				// The outgoing screen is notified before a destroyOnLeave screen is destroyed, and
				// before the new index becomes current.
				if(screens[currentIndex].transition.visible) {
					screens[currentIndex].onDeactivate(false);
				}
				if(screens[currentIndex].transition.destroyOnLeave) {
					screens[currentIndex].destroy();
					screens[currentIndex] = null;
				}
			}
			// If the target slot is empty or out of range, currentIndex is unchanged. A screen
			// just destroyed then leaves its slot null, which makes key, pause and resume calls do
			// nothing.
			if(pendingIndex < screens.length && screens[pendingIndex] != null) {
				screens[pendingIndex].previousScene = currentIndex;
				currentIndex = pendingIndex;
				if(screens[pendingIndex].transition.active) {
					screens[pendingIndex].heldKeys = 0;
					screens[pendingIndex].active = true;
				}
				if(screens[pendingIndex].transition.visible) {
					screens[pendingIndex].onActivate(false);
				}
				if(pendingRedraw) {
					screens[pendingIndex].paintScene(g);
					armTimer();
				}
			}
			pendingIndex = -1;
		} else if(currentIndex >= 0 && timerDeadline >= 0L) {
			long now = System.currentTimeMillis();
			// Comparing the difference with zero, rather than the two times directly, keeps
			// working if the clock value wraps. Armed at 1000 with delayMillis 100, the timer
			// fires on the first render with the clock past 1100.
			if(timerDeadline - now < 0L) {
				screens[currentIndex].paintOverlay(g);
				if(screens[currentIndex].transition.loop) {
					screens[currentIndex].paintScene(g);
					armTimer();
				} else {
					cancelTimer();
				}
				if(screens[currentIndex].active) {
					screens[currentIndex].onTimer();
				}
			}
		}
	}

	private void armTimer() {
		// Reads the delay from screens[currentIndex], so in render it runs after currentIndex has
		// moved to the new screen.
		timerDeadline = System.currentTimeMillis() + screens[currentIndex].transition.delayMillis;
	}

	private void cancelTimer() {
		timerDeadline = -1L;
	}

	public SceneManager() {
		screens = null;
		currentIndex = -1;
		pendingIndex = -1;
		pendingRedraw = false;
		resumed = false;
		timerDeadline = -1L;
	}

}
