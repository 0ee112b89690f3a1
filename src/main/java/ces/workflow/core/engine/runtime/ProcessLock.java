/*
 * Gives timed locks on process and activity instances. A caller polls every 50 ms, up to 20 times,
 * for a held lock to clear, then takes the object's monitor, rechecks, and either sets the flag or
 * throws WFException. A locked process makes all of its activities count as locked, and an
 * activity lock fails while its process is locked. Monitors are always taken process first, then
 * activity.
 */
package ces.workflow.core.engine.runtime;

import ces.workflow.wapi.WFException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory locks for process and activity instances, kept in a static map keyed by the process id
 * as a string. They only cover threads of this JVM. Entries are created on first use, including by
 * the release methods, and removed when the engine ends the process.
 */
public class ProcessLock {
	/**
	 * Reports false for a process with no entry, and creates no entry.
	 */
	public static boolean isProcessLocked(long pid) {
		Process process = (Process) ProcessLock.processList.get(String
				.valueOf(pid));
		if (process == null)
			return false;
		return process.locked;
	}

	/**
	 * A locked process makes every activity report locked; an activity with no entry reports
	 * false.
	 */
	public static boolean isActivityLocked(long pid, long aid) {
		Process process = (Process) ProcessLock.processList.get(String
				.valueOf(pid));
		if (process == null)
			return false;
		if (process.locked)
			return true;
		else {
			for (int i = 0; i < process.activityList.size(); i++) {
				if (((Activity) process.activityList.get(i)).id == aid) {
					return ((Activity) process.activityList.get(i)).locked;
				}
			}
		}
		return false;
	}

	public static void lockProcess(long pid, String note) throws WFException {
		Process process = getProcess(pid, note);
		int searchCount = 20; //线程睡眠时间固定为50毫秒，这时searchCount为20时，最长睡眠时间为1秒
		// 如果此进程已经被锁，则等待。
		while (process.locked && searchCount > 0) {
			try {
				Thread.sleep(50);
				searchCount--;
			} catch (InterruptedException ex) {
				throw new WFException("WF_0021:流程已经被锁定："
						+ process.note);
			}
		}
		// The wait above runs outside the monitor, so another thread may take the lock in between;
		// this recheck turns that case into WF_0021.
		synchronized (process) {
			if (process.locked)
				throw new WFException("WF_0021:流程已经被锁定："
						+ process.note);
			process.note = note;
			process.locked = true;
			// 检查流程下的各节点是否仍被锁定
			List list = process.getActivitys();
			Activity activity;
			// Each still-locked activity gets its own wait of up to 1 second while the process
			// flag is already set. If any activity stays locked, the process flag is cleared
			// before throwing.
			for (int i = 0; i < list.size(); i++) {
				activity = (Activity) list.get(i);
				searchCount = 20;
				while (activity.locked && searchCount > 0) {
					try {
						Thread.sleep(50);
						searchCount--;
					} catch (InterruptedException ex) {
						process.locked = false;
						throw new WFException("WF_0021:流程不能被锁定："
								+ process.note);
					}
				}
				synchronized (activity) {
					if (activity.locked) {
						process.locked = false;
						throw new WFException("WF_0021:流程不能被锁定："
								+ process.note);
					}
				}
			}

		}
	}

	public static void releaseProcess(long pid) {
		Process p = ProcessLock.getProcess(pid, "解锁");
		synchronized (p) {
			p.locked = false;
		}
	}

	public static void lockActivity(long pid, long aid, String note)
			throws WFException {
		Process process = getProcess(pid, note);
		int searchCount = 20;
		while (process.locked && searchCount > 0) {
			try {
				Thread.sleep(50);
				searchCount--;
			} catch (InterruptedException ex) {
				throw new WFException("WF_0021:流程已经被锁定："
						+ process.note);
			}
		}
		// Fails before waiting on the activity if the process is still locked after about 1
		// second.
		if (process.locked)
			throw new WFException("WF_0021:流程已经被锁定："
					+ process.note);
		searchCount = 20;
		// getActivity adds an entry for an unknown activity id, keeping the note given here.
		Activity activity = process.getActivity(aid, note);
		while (activity.locked && searchCount > 0) {
			try {
				Thread.sleep(50);
				searchCount--;
			} catch (InterruptedException ex) {
				throw new WFException("WF_0021:流程已经被锁定："
						+ process.note);
			}
		}
		// The process flag is rechecked under the process monitor and the activity flag under its
		// own, in the same order as lockProcess.
		synchronized (process) {
			if (process.locked)
				throw new WFException("WF_0021:流程已经被锁定："
						+ process.note);
			synchronized (activity) {
				if (activity.locked) {
					throw new WFException("WF_0023:节点已经被锁定："
							+ activity.note);
				}
				activity.locked = true;
				activity.note = note;
			}
		}
	}

	public static void releaseActivity(long pid, long aid) {
		// A null note is passed, and it is kept only if this call creates the process entry.
		Process process = getProcess(pid, null);
		Activity a = process.getActivity(aid, "解锁");
		synchronized (a) {
			a.locked = false;
		}
	}

	private ProcessLock() {
	}

	/**
	 * Keys are String.valueOf(pid); for example, pid 42 is stored under "42".
	 */
	private static Map processList = Collections.synchronizedMap(new HashMap());

	/**
	 * Static synchronized, so the lookup and insert happen as one step and two threads asking for
	 * the same unknown pid get the same Process.
	 */
	private static synchronized Process getProcess(long processInstanceId, String note) {
		Process process = (Process) processList.get(String
				.valueOf(processInstanceId));
		if (process == null) {
			// Process is an inner class, so a ProcessLock instance is needed to construct it.
			process = (new ProcessLock()).newProcess(processInstanceId, note);
			processList.put(String.valueOf(processInstanceId), process);
		}
		return process;
	}

	private Process newProcess(long pid, String note) {
		return new Process(pid, note);
	}

	// Called once a process has ended, after its lock is released.
	static void removeProcess(long processInstanceId) {
		processList.remove(String.valueOf(processInstanceId));
	}

	/**
	 * Goes through getProcess, so a missing process entry is created before the activity is
	 * removed.
	 */
	private static void removeActivity(long processInstanceId,
			long activityInstanceId) {
		Process process = getProcess(processInstanceId, null);
		process.removeActivity(activityInstanceId);
	}

	class Workitem { 
		/**
		 * 工作项的工作流实例号
		 */
		private long id;

		/**
		 * 
		 * @param id
		 *            工作项的工作流实例号
		 */
		protected Workitem(long id) {
			super();
			this.id = id;
		}

		// class Workitem end
	}

	class Activity {
		/**
		 * 节点的工作流实例号
		 */
		private long id;

		private String note;

		/**
		 * 节点是否锁定
		 */
		boolean locked = false;

		/**
		 * 
		 * @param id
		 *            节点的工作流实例号
		 */
		protected Activity(long id, String note) {
			super();
			this.id = id;
			this.note = note;
		}

		/**
		 * 
		 * @param id
		 *            工作项的工作流实例号
		 */
		protected void addWorkitem(long id) {
		}

		protected void removeWorkitem(long id) {
		}

		protected void hasWorkitem(long id) {
		}

		// Activity end
	}

	class Process {
		/**
		 * 流程的工作流实例号
		 */
		private long id;

		private String note;

		/**
		 * 流程是否锁定
		 */
		boolean locked = false;

		/**
		 * 
		 * @param id
		 *            流程的工作流实例号
		 */
		protected Process(long id, String note) {
			super();
			this.id = id;
			this.note = note;
		}

		/**
		 * 保存所有节点
		 */
		List activityList = new ArrayList();

		/**
		 * Removes only the first activity with a matching id.
		 */
		protected void removeActivity(long id) {
			for (int i = 0; i < activityList.size(); i++) {
				if (((Activity) activityList.get(i)).id == id) {
					activityList.remove(i);
					break;
				}
			}
		}

		private List getActivitys() {
			return activityList;
		}

		/**
		 * Searches by id; on a miss, a new unlocked Activity is appended and returned.
		 */
		private Activity getActivity(long id, String note) {
			Activity a;
			for (int i = 0; i < activityList.size(); i++) {
				if (((Activity) activityList.get(i)).id == id)
					return (Activity) activityList.get(i);
			}
			a = new Activity(id, note);
			activityList.add(a);
			return a;
		}

		// Process end
	}

}
