package com.drarotor.common.util.io.monitor;

import java.io.File;
import java.io.FileFilter;

/**
 * Simple {@link FileFilter} implementation that accepts only the file
 * given during construction.
 */
public class EqualsFileFilter implements FileFilter {

	private File file;

	public EqualsFileFilter(final File file) {
		if (file == null) {
			throw new IllegalArgumentException("file is required but was null");
		}
		this.file = file;
	}

	@Override
	public boolean accept(final File other) {
		// Compares by File.equals, so a relative and an absolute path to the same file do not
		// match.
		return this.file.equals(other);
	}
}
