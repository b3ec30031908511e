// Stand-in for the outside ibase library: the REST job API's job store.
package ibase.rest.api.job.v1.adapter;

import ibase.rest.model.job.v1.Job;
import ibase.rest.model.job.v1.JobSession;
import java.util.List;

public interface JobDAO {
    boolean containsJob(String jobId);
    List<Job> findAllJobs();
    Job findJobById(String jobId);
    List<Job> findJobs(String projectId, Long modifiedAfter);
    boolean insertJob(Job job);
    boolean updateJob(Job job);
    boolean containsJobSession(String sessionId);
    List<JobSession> findAllJobSessions();
    JobSession findJobSessionById(String sessionId);
    void insertJobSession(JobSession jobSession);
}
