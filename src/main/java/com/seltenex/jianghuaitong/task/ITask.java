/*
 * Base for background work that reports its result through a callback. callTask runs doTask on the
 * calling thread and passes the message to onSuccess, which posts a reused Runnable to a
 * main-looper handler, or calls the callback directly once setSubThread has cleared the handler.
 * The lock-guarded cancel flag is checked before posting and again when the Runnable runs, so a
 * cancel in between still stops delivery; cancel also cancels the Future the executor stored.
 */
package com.seltenex.jianghuaitong.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Future;

public abstract class ITask<T> {

	private Handler handler;

	protected int taskId;

	private boolean cancelFlag;

	private ITaskCallBack<T> cb;

	private byte[] lock = new byte[] { 1 };

	public Message<T> msg;

	private ITask<T>.SuccessRun instance;

	private Future<?> future;

	public ITask(int taskId) {
		handler = new Handler(Looper.getMainLooper());
		msg = new Message<T>();
		this.taskId = taskId;
	}

	public void setSubThread() {
		handler = null;
	}

	public abstract Message<T> doTask();

	public void callTask() {
		onSuccess(doTask());
	}

	public boolean cancel() {
		setCancelFlag(true);
		if (future != null) {
			return future.cancel(true);
		} else {
			return false;
		}
	}

	public int getTaskId() {
		return taskId;
	}

	public void setFuture(Future<?> future) {
		this.future = future;
	}

	public void onSuccess(final Message<T> msg) {
		final ITaskCallBack<T> callBack = getCb();
		if (!isCancelFlag() && callBack != null) {
			setCancelFlag(false);
			if (handler != null) {
				handler.post(getSuccessRun());
			} else {
				callBack.success(msg);
			}
		}
	}

	private ITask<T>.SuccessRun getSuccessRun() {
		if (instance == null) {
			instance = new SuccessRun();
		}
		return instance;
	}

	class SuccessRun implements Runnable {

		@Override
		public void run() {
			ITaskCallBack<T> callBack = getCb();
			if (!isCancelFlag() && callBack != null) {
				// The Runnable delivers the msg field, not the message passed to onSuccess; CTask
				// returns that same field from doTask, so both are one object there.
				callBack.success(ITask.this.msg);
			}
		}

	}

	public boolean isCancelFlag() {
		synchronized (lock) {
			return cancelFlag;
		}
	}

	public void setCancelFlag(boolean cancelFlag) {
		synchronized (lock) {
			this.cancelFlag = cancelFlag;
		}
	}

	public interface ITaskCallBack<T> {
		void success(Message<T> msgObject);
	}

	public ITaskCallBack<T> getCb() {
		return cb;
	}

	public ITask<T> setCb(ITaskCallBack<T> cb) {
		this.cb = cb;
		return this;
	}
}
