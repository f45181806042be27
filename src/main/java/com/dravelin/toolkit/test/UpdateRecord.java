/*
 * Consumer loop that takes records from MainApp's record queue and upserts their finger pairs
 * through TestUtil. The constructor copies MainApp's shared queue, collection, helper and counter
 * into static fields, so those must be set first. A record stays at the head (peek) until it is
 * handled, so a record that is not ready waits 1 ms, a failed one is dropped, and an exception
 * pauses 10 s and then retries the same record.
 */
package com.dravelin.toolkit.test;

import com.mongodb.DBCollection;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class UpdateRecord implements Runnable {
	
	static ArrayBlockingQueue<Record> recordQueue;
	static DBCollection col;
	static TestUtil tu;
	static AtomicInteger insertCnt;

	public UpdateRecord() {
		recordQueue = MainApp.recordQueue;
		col = MainApp.col;
		tu = MainApp.tu;
		insertCnt = MainApp.atomInsertCnt;
	}

	@Override
	public void run() {
		int n = 0;
		
		while(true) {
			Record r = null;
			
			try {
				r = recordQueue.peek();
				if (r == null) continue;
				
				if (r.feas != null) {
					insertCnt.set(tu.updateSmallFpData(col, r.feas, insertCnt.get(), r.id));
					// The directory part of the id, e.g. "12_abc" gives "12".
					MainApp.logId(r.id.split("_")[0], r.id);
					n++;
					// Removed only after the upsert and the id logging succeed.
					recordQueue.take();
					
					System.out.print(insertCnt.get() + "\r");
					
					if (n % 1000 == 0) {
						MainApp.log("insert: " + insertCnt.get() + " (dir " + r.id.split("_")[0] + " running) - " + (r.smallCrop ? "small img" : "big img"));
						MainApp.log("process queue:" + MainApp.processQueue.size() + "\trecord queue:" + recordQueue.size());
					}
				} else if (r.failed) {
					recordQueue.take();
					continue;
				} else {
					Thread.sleep(1);
				}
				
			} catch (Exception e) {
				MainApp.log(MainApp.getTrace(e));
				try { Thread.sleep(10 * 1000); } catch (InterruptedException e1) { MainApp.log(MainApp.getTrace(e1)); }
			}
		}//while(true)
	}
}
