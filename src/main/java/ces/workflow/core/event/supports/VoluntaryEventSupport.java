/*
 * Base for supports that find events themselves. start launches one background thread that sleeps
 * beat milliseconds and calls the subclass's check. It then fires each returned event to every
 * listener, in an endless loop. Listeners sit in a CopyOnWriteArrayList, so addListener can run
 * while the thread iterates.
 */
package ces.workflow.core.event.supports;

import ces.workflow.core.event.IEventListener;
import ces.workflow.core.event.IEventSupport;
import ces.workflow.core.event.IWFEvent;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

/**
 * 主动性事件监听器支持,可以主动检查工作流实例中需要监听的事件的发生
 *
 */
public abstract class VoluntaryEventSupport implements IEventSupport {
	/**
	 * Default is 1000*60*5 = 300000 ms, that is five minutes; the int constructor replaces it.
	 */
	private int beat=1000*60*5;
	private final List listenerList=new CopyOnWriteArrayList();
	private final Thread checkThread=new Thread(new Runnable() {
		public void run() {
			while(true)
			{
				try {
					// The sleep comes first, so the first check runs one beat after start; an
					// interrupt is only printed and the loop goes on.
					Thread.sleep(beat);
				} catch (InterruptedException ex11) {
					ex11.printStackTrace();
				}
				IWFEvent[] e=(IWFEvent[])null;
                try {
                    // Any Throwable from check is printed and swallowed, which keeps the thread
                    // alive; e then stays null and the cycle is skipped.
                    e=check();//此处检查可能出现任何异常
                }
                catch (Throwable ex1) {
                    ex1.printStackTrace();
                }
				if(e==null)continue;
				for (int i = 0; i < e.length; i++) {
					fire(e[i]);
				}

			}
		}
	});

	public VoluntaryEventSupport(int beat) {
		this.beat=beat;
	}

	public VoluntaryEventSupport() {
	}



	/**
	 * 检查是否有实例触发该事件
	 * @return
	 */
	protected abstract IWFEvent[] check();

	/**
	 * 增加监听器
	 * @param listener
	 */
	public void addListener(IEventListener listener) {
		listenerList.add(listener);
	}

	/**
	 * 触发事件
	 * @param event
	 */
	public void fire(IWFEvent event) {
		for (int i = 0; i < listenerList.size(); i++) {
			((IEventListener) listenerList.get(i)).fire(event);
		}
	}

	public abstract Class getSupportEvent();

	/**
	 * 开始监听进程
	 */
	protected final void start(){
		// A Thread can be started only once, so a second call on the same instance throws
		// IllegalThreadStateException.
		checkThread.start();
	}

}
