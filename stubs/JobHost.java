// Stand-in for the REST job API: lists jobs through the DAO as its job listing would.
import ibase.common.ServiceUtil;
import ibase.rest.model.job.v1.Job;
import zalvoza.rest.adapter.job.v1.DAO.CommandPersistJobDAO;

public class JobHost {
    public static void main(String[] args) {
        String projectId = args.length > 0 ? ServiceUtil.encodeToBase64(args[0]) : null;
        Long modifiedAfter = args.length > 1 ? Long.valueOf(args[1]) : null;
        for(Job job : new CommandPersistJobDAO().findJobs(projectId, modifiedAfter))
            System.out.println(job.getJobId() + " " + job.getStatus() + " " + job.getLastModifiedTime());
    }
}
