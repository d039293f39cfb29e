package com.drarotor.common.util.io.monitor;

import java.io.File;

import org.apache.commons.io.monitor.FileAlterationMonitor;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.io.FileSystemResource;

/**
 * The <code>FileSystemResourceMonitor</code> can be used to monitor a specific file
 * for changes. The monitor can be configured with a {@link FileChangeListener}
 * that will be called when changes happen.
 * 
 */
public class FileSystemResourceMonitor implements InitializingBean, DisposableBean {
	
	private static final Logger LOG = LoggerFactory.getLogger(FileSystemResourceMonitor.class);
	
	private FileSystemResource fileSystemResource;
	private FileChangeListener fileChangeListener;
	private long interval;
	
	private FileAlterationMonitor monitor;
	
	/**
	 * Create a new monitor that monitors the given <code>fileSystemResource</code> for changes.
	 * The parent folder is observed, filtered down to the given resource only.
	 * <br><br>
	 * Whenever a change happen, the method that handle that event is called on <code>fileChangeListener</code>.
	 *  
	 * @param fileSystemResource the path to the file to monitor
	 * @param fileChangeListener the listener that will handle the changes
	 * @param interval the interval in milliseconds that will the the FileSystemResourceMonitor have for checking
	 * 		for changes.
	 */
	public FileSystemResourceMonitor(final FileSystemResource fileSystemResource,
			final FileChangeListener fileChangeListener,
			final long interval) {
		this.fileSystemResource = fileSystemResource;
		this.fileChangeListener = fileChangeListener;
		this.interval = interval;
	}

	@Override
	public void afterPropertiesSet() throws Exception {	
		startMonitoring();
	}
	
	private void startMonitoring() throws Exception {
		// A missing file means no monitor is started at all and later creation is never noticed;
		// destroy then has nothing to stop.
		if (this.fileSystemResource.exists()) {
			
			LOG.debug("Start monitoring of '" + this.fileSystemResource.getDescription() + "' for changes. "
					+ "Checking every " + this.interval + " ms.");

			final File f = this.fileSystemResource.getFile();
			
			monitor = new FileAlterationMonitor(this.interval);
			// The parent directory is observed because the observer works on directories; the
			// filter narrows events to this one file.
			final FileAlterationObserver observer = new FileAlterationObserver(f.getParentFile(), new EqualsFileFilter(f));
			// The listener only receives file change events; its other callbacks are final no-ops.
			observer.addListener(this.fileChangeListener);
			monitor.addObserver(observer);
			monitor.start();
		}
	}

	@Override
	public void destroy() throws Exception {
		if (this.monitor != null) {
			this.monitor.stop();
		}
	}
	
}
