/*
 * Tests TaskManager queueing. It parks tasks on a semaphore to fill every worker, queues more
 * tasks behind them, then frees a worker and records what runs. sBlocked counts workers that have
 * parked, sGate lets them go, and sRuns keeps each run's name with its sorted listener set. Tasks
 * with equal flags merge their listeners. Cancelling by id removes one listener, and only removing
 * the last listener cancels the task.
 */
package com.lorvetia.threadtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lorvetia.Backend;
import com.lorvetia.datacenter.UserLogoutResult;
import com.lorvetia.manager.IUserManager;
import com.lorvetia.manager.ManagerFactory;
import com.lorvetia.manager.TaskManager;
import com.lorvetia.requestor.UserLogoutRequestor;
import com.lorvetia.responser.OnTaskEventListener;
import com.lorvetia.responser.UserLogoutResponser;
import com.lorvetia.task.AbstractProrityTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.Semaphore;

/**
 * Withdrawing a queued task through IUserManager.cancleTask, and the pool's rules: time order,
 * a repeated put merged into the queued task, cancelling one of two merged listeners, cancelling
 * the last listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadPoolTest {

    /**
     * Static so that worker threads and both tests share these. The list is synchronized because
     * workers append to it concurrently.
     */
    static final List<String> sRuns = Collections.synchronizedList(new ArrayList<String>());
    static final Semaphore sGate = new Semaphore(0);
    static final Semaphore sBlocked = new Semaphore(0);

    /** Records "name[listeners]" when run; a task named "block" holds its worker until the gate opens. */
    static class T extends AbstractProrityTask<String> {
        final String name;
        volatile boolean cancelled;

        T(String flag, String listener) {
            super(flag, listener);
            name = listener;
        }

        protected void cancel() {
            cancelled = true;
        }

        public void run() {
            if (name.equals("block")) {
                sBlocked.release();
                // Signals that it is running before waiting, and ignores interrupts so it cannot
                // finish before the gate opens.
                sGate.acquireUninterruptibly();
            } else {
                // A TreeSet sorts the listeners, so the recorded text is stable, e.g. "m1[m1,
                // m2]".
                sRuns.add(name + new TreeSet<String>(getListeners()));
            }
        }
    }

    /** Occupies all 5 workers of the pool. */
    static void block(TaskManager tm) throws Exception {
        for (int i = 0; i < 5; i++) {
            tm.put(new T("b" + i, "block"), TaskPriority.UI_NORM);
        }
        // Returns only after all five blocking tasks are running, so any later put is sure to
        // queue instead of start.
        sBlocked.acquire(5);
    }

    /** Two tasks of one flag (built within the same millisecond). */
    static T[] pair(String flag, String l1, String l2) {
        T a, b;
        // Rebuilds both tasks until their getFlag() values agree, so that putting the pair is sure
        // to merge them.
        do {
            a = new T(flag, l1);
            b = new T(flag, l2);
        } while (!a.getFlag().equals(b.getFlag()));
        return new T[] {a, b};
    }

    static class Logout implements OnTaskEventListener<UserLogoutResponser> {
        volatile boolean started;
        volatile UserLogoutResponser ui;

        public void onStart() {
            started = true;
        }

        public void onFinish(UserLogoutResponser r) {
        }

        public void onUICallback(UserLogoutResponser r) {
            ui = r;
        }
    }

    static UserLogoutRequestor logoutReq(Context ctx) {
        UserLogoutRequestor req = new UserLogoutRequestor();
        req.setContext(ctx);
        // A userid with no matching user; the reply below carries respcode 20.
        req.setUserid("no-such-user");
        req.setSid("x");
        return req;
    }

    @Test
    public void cancleTaskWithdrawsQueuedTask() throws Exception {
        Backend.start();
        Context ctx = RuntimeEnvironment.getApplication();
        IUserManager mgr = ManagerFactory.getUserManager(ctx);
        // Parks tasks first so that both logouts queue and neither can start before cancleTask
        // runs.
        block(TaskManager.getInstance(1, false));
        Logout a = new Logout();
        Logout b = new Logout();
        int idA = mgr.doLogout(new UserLogoutResult(), a, logoutReq(ctx));
        Thread.sleep(5); // another flag, so b is not merged into a
        mgr.doLogout(new UserLogoutResult(), b, logoutReq(ctx));
        // a is withdrawn while still queued: once the gate opens, b completes and a's onStart
        // never fires.
        mgr.cancleTask(idA);
        sGate.release(5);
        Backend.waitFor(() -> b.ui != null);
        assertEquals(20, b.ui.iResult.getUserLogoutEntry().respcode);
        assertFalse(a.started);
    }

    @Test
    public void orderMergeAndCancel() throws Exception {
        TaskManager tm = TaskManager.getInstance(2, true); // oldest first
        block(tm);
        sRuns.clear();
        tm.put(new T("x", "first"), TaskPriority.UI_NORM);
        T[] m = pair("m", "m1", "m2");
        tm.put(m[0], TaskPriority.UI_NORM);
        tm.put(m[1], TaskPriority.UI_NORM);
        T[] k = pair("k", "k1", "k2");
        // k[0] is put alone and cancelled by the id put returned. k1 is its only listener, so the
        // task's cancel() runs.
        tm.cancelTask(tm.put(k[0], TaskPriority.UI_NORM));
        assertTrue(k[0].cancelled); // its last listener: dropped
        k = pair("k", "k1", "k2");
        tm.put(k[0], TaskPriority.UI_NORM);
        tm.put(k[1], TaskPriority.UI_NORM);
        // Only k1 is removed. The merged task keeps k2, is not cancelled, and runs under its first
        // name as "k1[k2]".
        tm.cancelTask(k[0].hashCode()); // still runs for k2
        T[] c = pair("c", "c1", "c2");
        tm.put(c[0], TaskPriority.UI_NORM);
        // Cancelling the id from c[1]'s put removes c2 from the task merged into c[0]. c1 remains,
        // so c[0] is not cancelled yet.
        tm.cancelTask(tm.put(c[1], TaskPriority.UI_NORM));
        assertFalse(c[0].cancelled);
        // This removes c1, c's last listener, so c[0] is cancelled and never appears in sRuns.
        tm.cancelTask(c[0].hashCode());
        tm.put(new T("y", "last"), TaskPriority.UI_NORM);
        sGate.release(); // one free worker runs the queue in order
        Backend.waitFor(() -> sRuns.size() >= 4);
        // Allows time for any unexpected fifth run to be recorded before the list is compared.
        Thread.sleep(50);
        assertEquals(Arrays.asList("first[first]", "m1[m1, m2]", "k1[k2]", "last[last]"), sRuns);
        assertTrue(c[0].cancelled);
        assertFalse(k[0].cancelled);
        // Frees the four workers still parked so they do not stay blocked after the test.
        sGate.release(4);
    }
}
