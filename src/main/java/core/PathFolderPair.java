package core;

import java.io.File;
import java.util.Vector;

// Bundle for full file path and associated folder identifier string.
public final class PathFolderPair {

	public final String path;		// Full file path.
	public String folder = "";		// Folder part of file path.

	public PathFolderPair(String path, String folder) {this.path = path; this.folder = folder;}
	
	// Create unique folder names for the specified input files.
	// Used for display purposes, where all input files' folder paths can * should be shortened to minimise space and repetition.
	// files: vector containing File objects to create path-to-folder pairs for.
	// Returns vector containing path-to-folder pair bundles.
	public static final Vector<PathFolderPair> createPathToFolderList(Vector<File> files) {

		// Empty input returns null, not an empty vector.
		if (files.size() == 0) return null;
		
		Vector<PathFolderPair> pathToFolderList = new Vector<PathFolderPair>();
		
		boolean research = true;	// True if any of the folders are still NOT unique and possibly need to be revised in the list.
		String parent_p="", parent_q=""; // Strings for parent path's name (only deepest sub-level is taken).
		
		for (File f : files) {		// Check each input file.
			
			if (pathInList(f, pathToFolderList) == false) {		// If current file's parent path NOT found in the list of known (parent) folder strings ...
				
				// One entry per distinct parent directory. path holds the directory, not the file.
				pathToFolderList.add(new PathFolderPair(f.getParentFile().getAbsolutePath(), ""));				// .. add it to list ..
				
			}
			
		}

		// Compare found paths with one another, in order to find out each individual difference (more precisely, each individual's difference from
		// all others).
		// This will subsequently used be set as their folder descriptor string.
		// Then in order to prevent matching folders with one another (erroneously occurrences due to folders having same differentiator postfix -
		// referring to their individual matching parents), the parent paths are then added to their corresponding parent folders.
		for (PathFolderPair p : pathToFolderList) {
			
			for (PathFolderPair q : pathToFolderList) {
				
				// Keeps the longest suffix, i.e. the path relative to the outermost listed
				// ancestor. Example: "C:\m" and "C:\m\a\b" give "" and "\a\b". Equal paths never
				// match because their length difference is 0.
				if (isParentOrSame(q.path, p.path) == true &&	// Proper sub/path comparison (and NOT for mere prefix string).
					q.path.length()-p.path.length() > q.folder.length()) {	// If combined sub-path/folder string will shorten the folder differentiator string.

					q.folder = q.path.substring(p.path.length());	// Eventual folder differentiator differs by one symbol at least: the folder separator symbol.
					
				}
				
			}
			
		}

		// Prevent duplicate folders (folder differentiator string) by adding parent's sub-string (as effective folder part).
		research = true;
		
		// Repeats until no two different paths share a folder string. Each fix changes folders, so
		// the scan restarts.
		while (research) {
			
			research = false;

			breakOff:
			for (PathFolderPair p : pathToFolderList) {
			
				if (research == true) break breakOff;
				
				for (PathFolderPair q : pathToFolderList) {
					
					if (p.folder.equals(q.folder) && !p.path.equals(q.path)) {
					
						// This is the directory name just above the current folder string.
						// Example: "C:\x\m" with folder "" gives "m", so its folder becomes "\m".
						parent_p = new File(p.path.substring(0, p.path.length()-p.folder.length())).getName();
						parent_q = new File(q.path.substring(0, q.path.length()-q.folder.length())).getName();
						
						for (PathFolderPair r : pathToFolderList) {
							
							// Applies to p and every path below it, so children keep the same
							// prefix as their parent.
							if (isParentOrSame(r.path, p.path) == true) r.folder = File.separatorChar + parent_p + r.folder;
							if (isParentOrSame(r.path, q.path) == true) r.folder = File.separatorChar + parent_q + r.folder;
							
						}
						
						research = true;
						
						break breakOff;
						
					} // if eof.
					
				}

			} // breakoff / foreach eof.
			
		} // while looping for deeper resolving duplicate folders.
		
		return pathToFolderList;
		
	} // eof createPathToFolderList() method.
	
	// Get associated folder name from a specified path.
	// path: unique, full path string.
	// pathFolderList: data list of bundles of paths with trimmed (unique) folder names, corresponding to each of the full paths of the input files.
	// Returns trimmed, unique folder name for the specified path.
	public static final String getFolderForPath(String path, Vector<PathFolderPair> pathFolderList) {
		
		for (PathFolderPair p : pathFolderList)	if (p.path.equals(path)) {
			
			// Moves the leading separator to the end, e.g. "\a\b" becomes "a\b\". An empty folder
			// stays empty.
			return p.folder.length() > 0 ? p.folder.substring(1)+p.folder.charAt(0) : "";
			
		}
		
		// A path not in the list ends the program with status 0, so the null return is never
		// reached.
		Runtime.getRuntime().exit(0);

		return null;
		
	} // eof getFolderForPath() function.
	
	private static final boolean pathInList(File file, Vector<PathFolderPair> pathFolderList) {
		
		for (PathFolderPair p : pathFolderList) {
			
			if (p.path.equals(file.getParentFile().getAbsolutePath())) return true;
			
		}

		return false;
		
	} // eof pathInList() method.
	
	/**
	 * True if the paths are equal or the separator follows right after parent, so "C:\ab" is not
	 * under "C:\a".
	 */
	private static final boolean isParentOrSame(String child, String parent) {
		
		if (child.startsWith(parent)) { 	// First, the directory-path "string" match.
			
			if (child.length() == parent.length()) return true;	// Whether input paths are the same.
			
			if (child.charAt(parent.length()) == File.separatorChar) return true;
			
		} // If eof. (properly directory-path parent wise)
		
		return false;
		
	} // eof isParentOrSame() method.
	
} // eof PathFolderPair class.
