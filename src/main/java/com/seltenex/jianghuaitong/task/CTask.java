/*
 * Bridges a TaskExecutorCallback to ITask: doTask stores doInBackground's result in the inherited
 * msg, and success hands it to onPostExecute; with a null callback the result is null and
 * onPostExecute is skipped.
 */
package com.seltenex.jianghuaitong.task;

public class CTask<T> extends ITask<T> implements ITask.ITaskCallBack<T> {

	private TaskExecutorCallback<T> mCallback;

	public CTask(int taskId, TaskExecutorCallback<T> callback) {
		super(taskId);
		setCb(this);
		mCallback = callback;
	}

	@Override
	public Message<T> doTask() {
		msg.setObj(mCallback == null ? null : mCallback.doInBackground());
		return msg;
	}

	@Override
	public void success(Message<T> msg) {
		if (mCallback != null)
			mCallback.onPostExecute(msg.getObj());
	}

	public interface TaskExecutorCallback<T> {
		
		T doInBackground();

		void onPostExecute(T data);
	}

}
