/*
 * Converts a CommandInfo and a status string into an ibase REST Job, or gives null for an empty
 * status. The project id is Base64-encoded and the epoch-millisecond timestamp becomes local
 * date-time text.
 */
package zalvoza.rest.adapter.job.v1;

import zalvoza.logic.CommandInfo;

import ibase.common.ServiceUtil;
import ibase.rest.model.job.v1.Job;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

public class JobUtils {

    // An empty status gives null.
    public static Job createJob(CommandInfo commandInfo, String status) {
        if(status.isEmpty())
            return null;
        Job job = new Job();
        job.setJobId(commandInfo.getId());
        job.setProjectId(ServiceUtil.encodeToBase64(commandInfo.getProjectId()));
        job.setStatus(status);
        // Uses the JVM default zone and prints ISO text with no offset, so the same millisecond
        // reads differently under another default zone.
        job.setLastModifiedTime(LocalDateTime.ofInstant(Instant.ofEpochMilli(commandInfo.getLastModified()), ZoneId.systemDefault()).toString());
        return job;
    }
}
