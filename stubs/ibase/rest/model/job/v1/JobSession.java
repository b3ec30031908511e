// Stand-in for the outside ibase library: a job session.
package ibase.rest.model.job.v1;

public class JobSession {}
