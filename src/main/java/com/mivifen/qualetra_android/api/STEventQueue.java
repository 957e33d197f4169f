/*
 * A process-wide FIFO of Event objects behind a lazily created singleton. The queue itself is a
 * static field, so every instance shares it. add, remove and removeAll lock on the queue, while
 * poll, isEmpty, getTotalSize and get do not. removeAndExecute only polls the head when there is
 * one.
 */
package com.mivifen.qualetra_android.api;

import android.content.Context;

import com.mivifen.qualetra_android.models.Event;

import java.util.LinkedList;
import java.util.Queue;

public class STEventQueue {

	static Queue<Event> queue = new LinkedList<Event>();
	private static STEventQueue queueInstance = null;

	public static STEventQueue getStreamInstance() {
		if (queueInstance == null) {
			queueInstance = new STEventQueue();
		}

		return queueInstance;

	}

	public Queue<Event> get() {
		return queue;
	}

	public void add(Event r) {
		synchronized (queue) {
			queue.add(r);
		}
	}

	public void remove(Event r) {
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

	public Event poll() {
		return queue.poll();
	}

	public void removeAndExecute(Context c){
		if(!isEmpty()){
			Event request = queue.poll();
		}
	}

	public boolean isEmpty() {
		return queue.isEmpty();
	}

	public int getTotalSize() {
		return queue.size();
	}
}
