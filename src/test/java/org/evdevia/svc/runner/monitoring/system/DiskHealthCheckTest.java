/*
 * Tests the disk health check on the real machine and on mocked file stores. The check helper
 * swaps in a fake default file system whose roots report chosen sizes, so results depend only on
 * the GiB pairs passed in. The tests show usage pooled over all roots and each threshold reached
 * once usage equals it.
 */
package org.evdevia.svc.runner.monitoring.system;

import static org.evdevia.svc.api.monitoring.HealthStatus.*;
import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.*;

import java.nio.file.FileStore;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.List;

import org.evdevia.svc.api.monitoring.HealthInfo;
import org.junit.Test;

public class DiskHealthCheckTest {
	// Each root's store reports a pair of total and usable GiB.
	private static HealthInfo check(double warning, double critical, long... gib) throws Exception {
		// An odd trailing value is dropped by the integer division.
		var roots = new Path[gib.length / 2];
		for (int i = 0; i < roots.length; i++) {
			var store = mock(FileStore.class);
			// Shifting by 30 turns GiB into bytes, so 100 becomes 107374182400.
			when(store.getTotalSpace()).thenReturn(gib[2 * i] << 30);
			when(store.getUsableSpace()).thenReturn(gib[2 * i + 1] << 30);
			// Deep stubs let the path's file system provider chain be stubbed in one step.
			roots[i] = mock(Path.class, RETURNS_DEEP_STUBS);
			when(roots[i].getFileSystem().provider().getFileStore(roots[i])).thenReturn(store);
		}
		var fs = mock(FileSystem.class);
		when(fs.getRootDirectories()).thenReturn(List.of(roots));
		var check = new DiskHealthCheck(warning, critical);
		// The static mock lasts only inside this block, so the check must run here.
		try (var fileSystems = mockStatic(FileSystems.class)) {
			fileSystems.when(FileSystems::getDefault).thenReturn(fs);
			return check.call();
		}
	}

	@Test
	public void checksTheRealDisk() throws Exception {
		// Thresholds above 100% keep any real usage below warning, so the result is OK.
		assertEquals(OK, new DiskHealthCheck(101, 102).call().status());
	}

	@Test
	public void describesItself() {
		var check = new DiskHealthCheck(80, 90);
		assertEquals("system.disk", check.getId());
		assertEquals("Check the Disk usage against Thresholds [warn=80.0%,critical=90.0%]", check.getDescription());
		assertEquals(List.of("system", "disk"), check.getTags());
	}

	@Test
	public void gradesPooledUsageAgainstThresholds() throws Exception {
		// Roots of 60/20 and 40/5 GiB pool to 25 free of 100, so 75% used.
		assertEquals(new HealthInfo(WARN, "Disk usage [70.0%≤75.0%<80.0%], free [25.0GiB/100.0GiB]"), check(70, 80, 60, 20, 40, 5));
		assertEquals(new HealthInfo(OK, "Disk usage [75.0%<76.0%], free [25.0GiB/100.0GiB]"), check(76, 80, 100, 25));
		assertEquals(WARN, check(75, 80, 100, 25).status());
		assertEquals(new HealthInfo(CRITICAL, "Disk usage [75.0%≤75.0%], free [25.0GiB/100.0GiB]"), check(70, 75, 100, 25));
	}

	@Test
	public void handlesNoRootAndZeroTotal() throws Exception {
		assertEquals(new HealthInfo(HEALTH_CHECK_ERROR, "Cannot find any root directory."), check(80, 90));
		// Zero total space grades as CRITICAL rather than as an error.
		assertEquals(CRITICAL, check(80, 90, 0, 0).status());
	}
}
