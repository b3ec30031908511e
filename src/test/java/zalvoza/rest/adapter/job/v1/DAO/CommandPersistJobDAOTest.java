/*
 * Builds a temporary command tree and points the persistence root at it. It then checks that the
 * DAO lists jobs per project and by modification time, and that it stores inserted and updated
 * jobs.
 */
package zalvoza.rest.adapter.job.v1.DAO;

import ibase.rest.model.job.v1.Job;

import java.io.IOException;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class CommandPersistJobDAOTest {

    /**
     * Base modification time in epoch milliseconds; a2 is set one minute later.
     */
    private static final long T = 1_700_000_000_000L;
    private static final String ALPHA = "YWxwaGE="; // Base64 of "alpha"

    @BeforeClass
    public static void persistCommands() throws IOException {
        Path dir = Files.createTempDirectory("commands");
        // Must run before CommandPersistenceService is loaded, because it reads this property only
        // once, at class initialization.
        System.setProperty("commandPersistence.dir", dir.toString());
        persist(dir.resolve("alpha/a1"), "RUNNING", T);
        // The trailing newline is expected to be trimmed, so the status reads DONE.
        persist(dir.resolve("alpha/a2"), "DONE\n", T + 60_000);
        // An empty status file, so a3 is expected to be absent from every listing.
        persist(dir.resolve("alpha/a3"), "", T);
        persist(dir.resolve("beta/b1"), "QUEUED", T);
    }

    private static void persist(Path file, String status, long modified) throws IOException {
        Files.createDirectories(file.getParent());
        Files.setLastModifiedTime(Files.writeString(file, status), FileTime.fromMillis(modified));
    }

    private static String ids(List<Job> jobs) {
        return jobs.stream().map(Job::getJobId).sorted().collect(Collectors.joining(","));
    }

    @Test
    public void findJobsListsPersistedCommandsOfProject() {
        CommandPersistJobDAO dao = new CommandPersistJobDAO();
        // Project ids are passed Base64-encoded, as JobUtils produces them.
        assertEquals("a1,a2", ids(dao.findJobs(ALPHA, null)));
        assertEquals("DONE", dao.findJobById("a2").getStatus());
        // a2's time equals the bound yet it is still expected, so the bound counts as inclusive
        // here. a1's earlier time excludes it.
        assertEquals("a2", ids(dao.findJobs(ALPHA, T + 60_000)));
        // An encoded project with no folder is expected to yield no jobs.
        assertEquals("", ids(dao.findJobs("Z2FtbWE=", null)));
        // A null project is expected to list jobs from both folders, still without a3.
        assertEquals("a1,a2,b1", ids(dao.findJobs(null, null)));
    }

    @Test
    public void updateJobReplacesInsertedJob() {
        CommandPersistJobDAO dao = new CommandPersistJobDAO();
        Job job = new Job(), updated = new Job();
        job.setJobId("j1");
        updated.setJobId("j1");
        dao.insertJob(job);
        dao.updateJob(updated);
        assertTrue(dao.containsJob("j1"));
        // assertSame expects the updated object itself to replace the inserted one, not a copy.
        assertSame(updated, dao.findJobById("j1"));
        assertEquals(List.of(updated), dao.findAllJobs());
    }
}
