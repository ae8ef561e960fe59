/*
 * Grades a check result, from OK to CRITICAL, plus a grade for a check that could not measure.
 */
package org.evdevia.svc.api.monitoring;

public enum HealthStatus {
	OK, WARN, CRITICAL, HEALTH_CHECK_ERROR
}
