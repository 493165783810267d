/*
 * Performs the delayed upload for a simple job, passing deviceId as the file path and the job id
 * the manager holds at run time.
 */
package com.gallanor.avocado.lib;

public class SimpleJobRetryTask implements Runnable {
    final public SimpleJobCreateResponse task;

    public SimpleJobRetryTask(SimpleJobCreateResponse forwarder) {
        this.task = forwarder;
    }

    @Override
    public void run() {
        AvocadoManager.uploadFileFor(task.manager, task.deviceId, AvocadoManager.getJobId(task.manager), task.listener);
    }
}
