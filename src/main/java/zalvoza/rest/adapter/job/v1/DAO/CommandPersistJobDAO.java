/*
 * Answers REST job queries from an in-memory map of jobs keyed by job id, filling it on demand
 * from the command persistence service. findJobs first loads a project's persisted commands when
 * the map is empty or the project has not been seen yet. Each command becomes a job through
 * JobUtils and is stored with insertJob, and the cached jobs are then filtered by project and
 * modification time. insertJob and updateJob write to the same map, so a later write replaces any
 * job with the same id.
 */
package zalvoza.rest.adapter.job.v1.DAO;

import zalvoza.logic.CommandInfo;
import zalvoza.rest.adapter.job.v1.JobUtils;
import zalvoza.server.Server;
import zalvoza.server.services.commandpersistenceservice.CommandPersistenceService;

import ibase.common.ServiceUtil;
import ibase.rest.api.job.v1.adapter.JobDAO;
import ibase.rest.model.job.v1.Job;
import ibase.rest.model.job.v1.JobSession;

import java.text.MessageFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class CommandPersistJobDAO implements JobDAO{
    
    /**
     * Holds every job this object knows, whether loaded from persistence or inserted directly,
     * keyed by job id.
     */
    private Map<String, Job> jobs; //code and job 
    /**
     * Project ids taken from loaded jobs; findJobs checks it to decide whether a load is needed.
     */
    private Set<String> projectIds;
    
    public CommandPersistJobDAO() {
        this.jobs = new HashMap<>();
        this.projectIds = new HashSet<>();
    }

    @Override
    public boolean containsJob(String jobId) {
        return jobs.containsKey(jobId);
    }

    @Override
    public List<Job> findAllJobs() {
        return jobs.values().stream().collect(Collectors.toList());
    }

    @Override
    public Job findJobById(String jobId) {
        return jobs.get(jobId);
    }

    @Override
    public List<Job> findJobs(String projectId, Long modifiedAfter) {
        // A project whose load yields no jobs adds no id here, so each later call for that project
        // loads again.
        if(jobs.isEmpty() || !projectIds.contains(projectId))
            loadCommandInfos(projectId);
        
       List<Job> filteredJobs = jobs.values().stream()
              .filter(j -> { 
                  // A null projectId skips this check and keeps jobs of all projects.
                  if(projectId != null && !j.getProjectId().equals(projectId))
                      return false;
                  
                  // modifiedAfter is epoch milliseconds read in the system time zone, while
                  // lastModifiedTime is parsed as an ISO local date-time; a job modified exactly
                  // at that instant passes, and only strictly earlier ones are dropped.
                  if(modifiedAfter != null)
                       if(LocalDateTime.parse(j.getLastModifiedTime()).isBefore(LocalDateTime.ofInstant(Instant.ofEpochMilli(modifiedAfter), ZoneId.systemDefault())))
                           return false;
                 
                  return true;
              })
              .collect(Collectors.toList()); 
       
       Server.logInfoMessage(MessageFormat.format("Filtered {0} jobs for project {1}", filteredJobs.size(), projectId)); 
              
       return filteredJobs;
    }

    @Override
    public boolean insertJob(Job job) {
        // Replaces any job already stored under the same id and always reports success.
        jobs.put(job.getJobId(), job);
        return true;
    }

    @Override
    public boolean updateJob(Job job) {
        jobs.put(job.getJobId(), job);
        return true;
    }
    
    private void loadCommandInfos(String encodedProjectId) {
        // The project id arrives Base64-encoded and is decoded before querying persistence.
        String projectId = ServiceUtil.decodeFromBase64(encodedProjectId);
        Set<CommandInfo> commandInfos = CommandPersistenceService.getInstance().getCommandInfos(projectId);
        
        Server.logInfoMessage(MessageFormat.format("Retrieved {0} jobs for project {1}", commandInfos.size(), projectId));
        
        // Commands for which createJob returns null are skipped and add no project id.
        commandInfos.stream().map(c -> JobUtils.createJob(c, c.getStatus()))
                             .filter(Objects::nonNull)
                             .forEach(job -> {
                                   insertJob(job);
                                   projectIds.add(job.getProjectId());
                              });  
        
        Server.logInfoMessage(MessageFormat.format("Currently there are {0} jobs loaded", jobs.size())); 
    }

    public List<Job> findJobsBySession(String sessionId) {
        throw new RuntimeException("Not implemented");
    }

    @Override
    public boolean containsJobSession(String sessionId) {
        throw new RuntimeException("Not implemented");
    }

    @Override
    public List<JobSession> findAllJobSessions() {
        throw new RuntimeException("Not implemented");
    }

    @Override
    public JobSession findJobSessionById(String sessionId) {
        throw new RuntimeException("Not implemented");
    }

    @Override
    public void insertJobSession(JobSession jobSession) {
        throw new RuntimeException("Not implemented");
    }
}
