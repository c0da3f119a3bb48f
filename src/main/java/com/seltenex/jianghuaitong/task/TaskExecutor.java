/*
 * Runs ITask objects on a fixed-size thread pool. addTask appends the task to a FIFO queue, unless
 * it is already queued, and submits the one shared TaskRunnable, giving the task the Future of
 * that submission; each run of the runnable polls whichever task is next rather than a particular
 * one. All queue access is synchronized on the executor, and afterExecute logs anything a run
 * threw.
 */
package com.seltenex.jianghuaitong.task;

import com.seltenex.jianghuaitong.utils.LogUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    private String TAG = "TaskExecutor----------";
    private MyExecutor pool;
    private Queue<ITask> mTaskQueue;
    private TaskRunnable taskRun;

    public TaskExecutor() {
        pool = new MyExecutor(1);
        mTaskQueue = new LinkedList<ITask>();
        taskRun = new TaskRunnable();
    }

    public TaskExecutor(int number) {
        pool = new MyExecutor(number);
        mTaskQueue = new LinkedList<ITask>();
        taskRun = new TaskRunnable();
    }

    public synchronized void addTask(ITask<?> task) {
        if (!mTaskQueue.contains(task)) {
            mTaskQueue.offer(task);
        }
        // A runnable is submitted on every call, even for a task already queued; a run that finds
        // the queue empty does nothing.
        Future<?> fu = pool.submit(taskRun);
        task.setFuture(fu);
    }

    public synchronized ITask<?> getTask() {
        return mTaskQueue.poll();
    }

    public synchronized void destroy() {
        mTaskQueue.clear();
        pool.shutdown();
    }

    public class TaskRunnable implements Runnable {

        @Override
        public void run() {
            ITask<?> task = getTask();
            // A task cancelled while queued took its own runnable with it, so this runnable
            // passes over it to the next task instead of leaving the last one unrun.
            while (task != null && task.isCancelFlag()) {
                task = getTask();
            }
            if (task != null) {
                task.callTask();
            }
        }
    }

    public class MyExecutor extends ThreadPoolExecutor {

        public MyExecutor(int nThreads) {
            // Core and maximum size are both nThreads over an unbounded queue, so extra
            // submissions wait instead of adding threads.
            super(nThreads, nThreads, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        }

        @Override
        protected void afterExecute(Runnable r, Throwable t) {
            super.afterExecute(r, t);
            try {
                Future<?> task = (Future<?>) r;
                // submit wraps each runnable in a FutureTask, so the cast holds; get rethrows a
                // task's exception or a cancellation, which is then logged.
                task.get();
            } catch (Exception e) {
                StringWriter stringWriter = new StringWriter();
                e.printStackTrace(new PrintWriter(stringWriter, true));
                LogUtil.e(TAG, stringWriter.toString());
            }
        }
    }

    public synchronized void taskClear() {
        mTaskQueue.clear();
    }
}
