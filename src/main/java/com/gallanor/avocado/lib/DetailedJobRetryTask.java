/*
 * Runs the delayed upload, passing deviceId as the file path and the job id the manager holds at
 * the moment the task runs.
 */
package com.gallanor.avocado.lib;

public class DetailedJobRetryTask implements Runnable {
    final public DetailedJobCreateResponse task;

    public DetailedJobRetryTask(DetailedJobCreateResponse forwarder) {
        this.task = forwarder;
    }

    @Override
    public void run() {
        AvocadoManager.uploadFileFor(task.manager, task.deviceId, AvocadoManager.getJobId(task.manager), task.listener);
    }
}
