/*
 * Pairs a health status with a message describing the check result.
 */
package org.evdevia.svc.api.monitoring;

public record HealthInfo(HealthStatus status, String message) {
}
