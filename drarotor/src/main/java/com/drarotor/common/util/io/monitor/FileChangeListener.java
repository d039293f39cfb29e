package com.drarotor.common.util.io.monitor;

import java.io.File;

import org.apache.commons.io.monitor.FileAlterationListener;
import org.apache.commons.io.monitor.FileAlterationObserver;

/**
 * Base class to simplify implementing a {@link FileAlterationListener}.
 * This base class provides empty implementations for all watcher methods
 * except file changes.
 */
public abstract class FileChangeListener implements FileAlterationListener {

	/**
	 * These are final so subclasses can only react to onFileChange, the one event left abstract.
	 */
	public final void onStart(final FileAlterationObserver observer) {
	}

	public final void onDirectoryCreate(final File directory) {
	}

	public final void onDirectoryChange(final File directory) {
	}

	public final void onDirectoryDelete(final File directory) {
	}

	public final void onFileCreate(final File file) {
	}

	public final void onFileDelete(final File file) {
	}

	public final void onStop(final FileAlterationObserver observer) {
	}
}
