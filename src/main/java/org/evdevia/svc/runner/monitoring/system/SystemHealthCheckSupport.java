/*
 * Base for system health checks that run as a Callable yielding HealthInfo and grade usage against
 * two percentage thresholds.
 */
package org.evdevia.svc.runner.monitoring.system;

import java.util.List;
import java.util.concurrent.Callable;

import org.evdevia.svc.api.monitoring.HealthInfo;

public abstract class SystemHealthCheckSupport implements Callable<HealthInfo> {
	/**
	 * Stored as given, with no range or order check; subclasses decide how usage is compared with
	 * them.
	 */
	protected final double warningPercentage;
	protected final double criticalPercentage;

	protected SystemHealthCheckSupport(double warningPercentage, double criticalPercentage) {
		this.warningPercentage = warningPercentage;
		this.criticalPercentage = criticalPercentage;
	}

	public abstract String getId();

	public abstract String getDescription();

	public abstract List<String> getTags();
}
