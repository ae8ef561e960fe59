/*
 * Adds up total and usable space over every root directory of the default file system, converts
 * both to GiB and rates the combined used percentage against the warning and critical thresholds
 * held by SystemHealthCheckSupport. call does the measuring; the other methods return fixed
 * identity, tag and threshold text.
 */
package org.evdevia.svc.runner.monitoring.system;

import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import org.evdevia.svc.api.monitoring.HealthInfo;
import org.evdevia.svc.api.monitoring.HealthStatus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiskHealthCheck extends SystemHealthCheckSupport {
	private static final Logger log = LoggerFactory.getLogger(DiskHealthCheck.class);
	/**
	 * Multiplying a byte count by this gives GiB, so 2147483648 bytes becomes 2.0.
	 */
	private static final double GB_FACTOR = 1. / (1024 * 1024 * 1024);

	public DiskHealthCheck(double warningPercentage, double criticalPercentage) {
		super(warningPercentage, criticalPercentage);
	}

	@Override
	public HealthInfo call() throws Exception {
		var fs = FileSystems.getDefault();
		double total = 0;
		double free = 0;
		int ndirs = 0;
		for (var rootDir: fs.getRootDirectories()) {
			var fileStore = Files.getFileStore(rootDir);
			if (log.isDebugEnabled())
				log.debug("store={},total={},usable={}", fileStore, fileStore.getTotalSpace(), fileStore.getUsableSpace());
			total += fileStore.getTotalSpace() * GB_FACTOR;
			free += fileStore.getUsableSpace() * GB_FACTOR;
			ndirs++;
		}
		// Without any root directory, total stays zero and no percentage can be formed, so an
		// error result is returned.
		if (ndirs == 0)
			return new HealthInfo(HealthStatus.HEALTH_CHECK_ERROR, "Cannot find any root directory.");
		// Used share of all stores together, not per store: 25 GiB free of 100 GiB gives 75.0.
		var percentage = 100 * (1 - (free / total));
		// Each threshold is an exclusive upper bound, so a usage exactly equal to
		// warningPercentage is WARN and one equal to criticalPercentage is CRITICAL.
		if (percentage < warningPercentage)
			return new HealthInfo(HealthStatus.OK,
					String.format(Locale.ENGLISH, "Disk usage [%.1f%%<%.1f%%], free [%.1fGiB/%.1fGiB]", percentage, warningPercentage, free, total));
		else if (percentage < criticalPercentage)
			return new HealthInfo(HealthStatus.WARN,
					String.format(Locale.ENGLISH, "Disk usage [%.1f%%≤%.1f%%<%.1f%%], free [%.1fGiB/%.1fGiB]", warningPercentage, percentage, criticalPercentage,
							free, total));
		else
			return new HealthInfo(HealthStatus.CRITICAL,
					String.format(Locale.ENGLISH, "Disk usage [%.1f%%≤%.1f%%], free [%.1fGiB/%.1fGiB]", criticalPercentage, percentage, free, total));
	}

	@Override
	public String getId() {
		return "system.disk";
	}

	@Override
	public String getDescription() {
		return "Check the Disk usage against Thresholds [warn=" + warningPercentage + "%,critical=" + criticalPercentage + "%]";
	}

	@Override
	public List<String> getTags() {
		return List.of("system", "disk");
	}
}
