/*
 * Endless loop that prints the insert counter and both queue sizes once a second.
 */
package com.dravelin.toolkit.test;

public class Count 	implements Runnable {
		
		@Override
		public void run() {
			while (true) {
				// The line ends in a carriage return, so each print overwrites the last on the
				// console.
				System.out.print(MainApp.atomInsertCnt.get() + "  "
						+ "process queue:" + MainApp.processQueue.size() + "  "
						+ "record queue:" + MainApp.recordQueue.size() + "\r");

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
