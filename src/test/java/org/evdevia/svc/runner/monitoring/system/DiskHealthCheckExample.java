/*
 * Runs a disk check on the real machine, printing its id, tags, description and result.
 */
package org.evdevia.svc.runner.monitoring.system;

public class DiskHealthCheckExample {
	public static void main(String[] args) throws Exception {
		// args[0] is the warning percentage and args[1] the critical one.
		var check = new DiskHealthCheck(Double.parseDouble(args[0]), Double.parseDouble(args[1]));
		System.out.println(check.getId() + " " + check.getTags() + ": " + check.getDescription());
		System.out.println(check.call());
	}
}
