/*
 * Holds one persisted command's id, project id, status text and last-modified time; the
 * constructor sets these once and no setter changes them.
 */
package zalvoza.logic;

public class CommandInfo {

    private String id, projectId, status;
    private long lastModified; // epoch milliseconds

    public CommandInfo(String id, String projectId, String status, long lastModified) {
        this.id = id;
        this.projectId = projectId;
        this.status = status;
        this.lastModified = lastModified;
    }

    public String getId() {
        return id;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getStatus() {
        return status;
    }

    public long getLastModified() {
        return lastModified;
    }
}
