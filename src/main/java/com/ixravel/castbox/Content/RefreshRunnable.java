/*
 * Runnable that MediaLoadTask posts one second after a batch closes; it keeps the task, and its
 * run method has no body.
 */
package com.ixravel.castbox.Content;

class RefreshRunnable implements Runnable{

    final MediaLoadTask task;

    RefreshRunnable(MediaLoadTask task){
        this.task = task;
    }

    @Override
    public void run() {
    }

}
