/*
 * Worker thread that takes records from the shared process queue and fills in their features.
 */
package com.dravelin.toolkit.test;

import java.util.concurrent.ArrayBlockingQueue;

public class Extract implements Runnable {

		/**
		 * These fields are static and reassigned by every constructor call, so MainApp must set
		 * its queue and TestUtil first.
		 */
		static ArrayBlockingQueue<Record> processQueue;
		static TestUtil tu;

		public Extract() {
			processQueue = MainApp.processQueue;
			tu = MainApp.tu;
		}

		static Record processRecord(Record r) throws Exception {
			r.feas = tu.processFile(r.file, r.smallCrop);
			return r;
		}

		@Override
		public void run() {
			while (true) {
				Record r = null;
				try {
					r = processQueue.take();
					processRecord(r);
				} catch (Exception e) {
					// A failed record is flagged, not re-queued.
					r.failed = true;
					MainApp.log("process fail: " + r.id);
					MainApp.log(MainApp.getTrace(e));
				}
			}
		}

	}
