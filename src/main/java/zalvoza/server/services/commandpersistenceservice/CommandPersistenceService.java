/*
 * Reads persisted commands from a directory tree, where each command is a file under a project
 * folder, and turns them into CommandInfo objects. A single shared instance holds the root
 * directory.
 */
package zalvoza.server.services.commandpersistenceservice;

import zalvoza.logic.CommandInfo;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

// ROOT/PROJECT_ID/COMMAND_ID files hold the status; a null projectId reads every project.
public class CommandPersistenceService {

    /**
     * Created when the class loads, so the root below is fixed from that moment on.
     */
    private static final CommandPersistenceService INSTANCE = new CommandPersistenceService();

    /**
     * The system property is read once, at class initialization, so it must be set before the
     * class is first used. Later changes are ignored.
     */
    private Path root = Paths.get(System.getProperty("commandPersistence.dir", "commands"));

    public static CommandPersistenceService getInstance() {
        return INSTANCE;
    }

    public Set<CommandInfo> getCommandInfos(String projectId) {
        Set<CommandInfo> commandInfos = new HashSet<>();
        // With a project id the search starts in that project's folder. Without one it starts at
        // the root and spans every project folder.
        Path dir = projectId == null ? root : root.resolve(projectId);
        int depth = projectId == null ? 2 : 1;
        // A missing root or project folder gives an empty set, not an error.
        if(Files.isDirectory(dir))
            try(Stream<Path> files = Files.find(dir, depth, (f, a) -> a.isRegularFile() && dir.relativize(f).getNameCount() == depth)) {
                // A plain loop, not a stream lambda, lets the checked IOException from readString
                // reach the catch below.
                for(Path file : (Iterable<Path>) files::iterator)
                    commandInfos.add(new CommandInfo(file.getFileName().toString(), file.getParent().getFileName().toString(),
                            Files.readString(file).trim(), Files.getLastModifiedTime(file).toMillis()));
            } catch(IOException e) {
                throw new UncheckedIOException(e);
            }
        return commandInfos;
    }
}
