/*
 * A process-wide FIFO of pending QualeTraRequest objects, used to run requests one after another.
 * Callers add requests. Each success listener calls removeAndExecute, which polls the head and
 * hands it to VolleyRequestQueue, and error handlers call removeAll to drop the rest. The queue is
 * a static field behind a lazily created singleton, and only add, remove and removeAll lock on it.
 */
package com.mivifen.qualetra_android.api;

import android.content.Context;

import java.util.LinkedList;
import java.util.Queue;

public class STRequestQueue {

	static Queue<QualeTraRequest> queue = new LinkedList<QualeTraRequest>();
	private static STRequestQueue queueInstance = null;

	public static STRequestQueue getStreamInstance() {
		if (queueInstance == null) {
			queueInstance = new STRequestQueue();
		}

		return queueInstance;

	}

	public Queue<QualeTraRequest> get() {
		return queue;
	}

	public void add(QualeTraRequest r) {
		synchronized (queue) {
			queue.add(r);
		}
	}

	public void remove(QualeTraRequest r) {
		synchronized (queue) {
			queue.remove(r);
		}
	}

	public void removeAll() {
		synchronized (queue) {
			while(!queue.isEmpty()){
				queue.poll();
			}
		}
	}

	public QualeTraRequest poll() {
		return queue.poll();
	}

	/**
	 * Does nothing on an empty queue, so the last request's success simply ends the chain.
	 */
	public void removeAndExecute(Context c){
		if(!isEmpty()){
			QualeTraRequest request = queue.poll();

			VolleyRequestQueue.getInstance(c).addToRequestQueue(request);
		}
	}

	public boolean isEmpty() {
		return queue.isEmpty();
	}

	public int getTotalSize() {
		return queue.size();
	}
}
