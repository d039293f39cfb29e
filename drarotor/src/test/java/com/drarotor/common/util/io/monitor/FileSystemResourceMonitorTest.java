/*
 * Checks that the monitor reports only the watched file's changes to its listener and stops after
 * destroy. The listener pushes each reported file onto a blocking queue, so the test can wait on
 * it with a timeout and then drain whatever arrived later.
 */
package com.drarotor.common.util.io.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.springframework.core.io.FileSystemResource;

public class FileSystemResourceMonitorTest {

	@Test
	public void reportsChangesOfTheWatchedFileUntilDestroyed() throws Exception {
		final File folder = Files.createTempDirectory("monitor").toFile();
		final File watched = new File(folder, "watched.txt");
		final File other = new File(folder, "other.txt");
		FileUtils.writeStringToFile(watched, "a", StandardCharsets.UTF_8);
		FileUtils.writeStringToFile(other, "a", StandardCharsets.UTF_8);
		final BlockingQueue<File> changes = new LinkedBlockingQueue<File>();
		final FileSystemResourceMonitor monitor = new FileSystemResourceMonitor(new FileSystemResource(watched),
				new FileChangeListener() {
					public void onFileChange(final File file) {
						changes.add(file);
					}
				}, 50L);
		// Monitoring starts only after both files already hold "a", so only the writes below
		// should be reported.
		monitor.afterPropertiesSet();

		// The other file is written first, so a wrongly reported change to it would sit ahead of
		// the watched file in the queue and fail the next check.
		FileUtils.writeStringToFile(other, "changed", StandardCharsets.UTF_8);
		FileUtils.writeStringToFile(watched, "changed", StandardCharsets.UTF_8);
		assertEquals(watched, changes.poll(10, TimeUnit.SECONDS));
		Thread.sleep(300);
		// A check between the truncation and the write may report the watched file twice.
		for (final File file : changes) {
			assertEquals(watched, file);
		}

		// After destroy, a further write to the watched file must bring no report within 300 ms.
		monitor.destroy();
		changes.clear();
		FileUtils.writeStringToFile(watched, "changed again", StandardCharsets.UTF_8);
		assertNull(changes.poll(300, TimeUnit.MILLISECONDS));
		FileUtils.deleteDirectory(folder);
	}
}
