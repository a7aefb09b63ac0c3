package jp.ac.renrovik.sfc.crew.thread;

import java.util.concurrent.CountDownLatch;

import junit.framework.TestCase;

public class CThreadTest extends TestCase {

	/**
	 * stopAndWait while the loop ends by itself, as a blinking animation does at its count: both
	 * threads go on and the thread ends stopped.
	 */
	public void testStopAndWaitWhileTheLoopEndsByItself() throws Exception {
		final CountDownLatch stepping = new CountDownLatch(1);
		final CThread thread = new CThread() {
			protected void step() {
				stepping.countDown();
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
				}
				setState(STOPPING);
			}
			protected void prepareStart() {
			}
			protected void prepareStop() {
			}
		};
		thread.setInterval(1);
		thread.start();
		stepping.await();
		Thread stopper = new Thread() {
			public void run() {
				thread.stopAndWait();
			}
		};
		stopper.setDaemon(true);
		stopper.start();
		stopper.join(5000);
		assertFalse("stopAndWait never returned", stopper.isAlive());
		for (int i = 0; i < 100 && thread.getState() != CThread.STOPPED; i++) Thread.sleep(10);
		assertEquals(CThread.STOPPED, thread.getState());
	}
}
