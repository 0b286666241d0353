import java.awt.Event;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * Factory which builds the menu bars of the application and keeps the
 *	dynamic menus (window list, open recent, document switch list,
 *	merge database and link menus) of all open frames in step.
 *<P>
 *	The window menu holds its fixed items at indices 0 to 4; the
 *	separator at index 5 and the per-frame items from index 6 on are
 *	only present while there are frames to list.
 */
public class MenuFactory extends MenuComponents
{
	/** 
	 * Initialize static object-creating guts of class.
	 */
	public static void initialize ()
		{MenuComponents.initialize();}

	/**
	 *	Initialize menu bar for initial application load.
	 */
	public static JMenuBar createInitMenuBar ()
	{
		JMenuBar mb = new OligoMenuBar();
		JMenu m;	// for later addition to each section
		
		// top-level "File" menu
		m = createMenu ( "File", 0);
			m.add (createMenuItem (0,	mNewSequenceCommand, 0, 'N',mKeyMask ));
			// Adding SHIFT_MASK gives the same bits as OR only while mKeyMask does not already
			// hold the shift bit. This is what keeps Shift+N apart from plain N for New Sequence.
			m.add (createMenuItem (0,	mNewDatabaseCommand,0,'N',mKeyMask+Event.SHIFT_MASK));
			m.add (createMenuItem (0,	mOpenCommand, 0,	'O',mKeyMask ));
			// Open Recent is the fourth File item (index 3) in this bar and in the sequence and
			// database bars. It is looked up by that position.
			m.add (createRecentFilesMenu());
			m.addSeparator();
			m.add ( createMenuItem( 0, 118, "Print Setup...", 0 ));
			m.add ( createMenuItem( 0, 119, "Print/Save Options...", 0 ));
			m.addSeparator();
			m.add ( createMenuItem( 0, 121, "Reset Original Defaults", 0 ));
			m.add ( createMenuItem( 0, 114, "Save Work...", 0 ));
			m.add ( createMenuItem( 0, 129, "Preferences...", 0 ));
			m.add ( createMenuItem( 0, 122, "Exit", 0 ));
			mb.add(m);
		
		// top-level "Search" Menu
		m = createMenu ("Search",0);
			m.add (createMenuItem (0, mSearchSequenceFilesCommand, 0));
			mb.add(m);
		
		// top-level "Change" Menu
		m = createMenu ( "Change", 0);
			m.add (createMenuItem (0, 193,"Current Oligo Length...",0,'D',mKeyMask ));
			m.addSeparator();
			JMenu submenu = createMenu ("Rev. Translate Method", 0);
			m.add (submenu);
				submenu.add(createMenuItem(2,204,"Lathe",0));
				submenu.add(createMenuItem(2,205,"Inosine",0));
				submenu.add(createMenuItem(2,206,"Degenerate",0));
				submenu.add(createMenuItem(2,207,"Codon Table",0));
		  m.add ( createMenuItem( 0, 208, "Codon Table...", 0 ));
			mb.add(m);
		
		// top-level "View" menu
		m = createMenu ( "View", 0);
			m.add (createMenuItem (1, 209, "Toolbar", 0));
			m.add (createMenuItem (1, 210, "Status Bar", 0));
			mb.add(m);
		
		// top-level "Help" menu
		m = createMenu ("Help", 0);
			m.add ( createMenuItem( 0, 214, "Help Topics", 0,'H',mKeyMask));
			m.addSeparator();
			m.add ( createMenuItem( 0, 215, "Check for Update", 0 ));
			m.add ( createMenuItem( 0, 216, "About", 0 ));
			mb.add(m);
		
		// This bar has no Window menu, so the position-based Window and document switch lookups do
		// not apply to it.
		return mb;
	}

	/**
	 *	Initialize menu bar for a sequence document view.
	 */
	public static JMenuBar createSeqMenuBar ()
	{
		JMenuBar mb = new OligoMenuBar();

		// top-level "File" menu
		JMenu m = createMenu ( "File", 0);
			m.add (createMenuItem (0, mNewSequenceCommand, 0,'N',mKeyMask));
			m.add (createMenuItem (0, mNewDatabaseCommand, 0,'N',mKeyMask+Event.SHIFT_MASK));
			m.add (createMenuItem (0, mOpenCommand, 0,'O',mKeyMask));
			// Index 3 of File, the position the Open Recent lookup uses.
			m.add (createRecentFilesMenu());
			m.addSeparator();
			m.add (createMenuItem (0, 104, "Close", 0,'W',mKeyMask));
			
			// submenu for Save
			JMenu submenu = createMenu ( "Save", 0);
			m.add (submenu);
				submenu.add (createMenuItem (0, 105, "Data", 0, 'S', mKeyMask + Event.SHIFT_MASK));
				submenu.add (createMenuItem (0, 106, "Data as...", 0));
				submenu.add (createMenuItem(0,mSaveCommand,0,'S',mKeyMask));
				submenu.add (createMenuItem(0,108,"Sequence as...",0));
				submenu.add (createMenuItem(0,109,"Forward Primer...",0));
				submenu.add (createMenuItem(0,110,"Reverse Primer...",0));
				submenu.add (createMenuItem(0,111,"Upper Oligo...",0));
				submenu.add (createMenuItem(0,112,"Lower Oligo...",0));
		  m.add ( createMenuItem(0,115,"Revert to Previous Sequence",0));
			m.add (createMenuItem( 0,mPrintCommand,0,'P',mKeyMask ));
			m.add ( createMenuItem( 0, 117, "Print Preview", 0 ));
		  m.add ( createMenuItem( 0, 118, "Print Setup...", 0 ));
		  m.add ( createMenuItem( 0, 119, "Print/Save Options...", 0 ));
			m.addSeparator();		// separator for grouping

			// submenu for Reset
			submenu = createMenu ( "Reset", 0);
			m.add (submenu);
		  	submenu.add(createMenuItem(0,120, "Data",0));
		  	submenu.add(createMenuItem(0,121,"Original Defaults",0));
			m.add ( createMenuItem( 0, 114, "Save Work...", 0 ));
			m.add ( createMenuItem( 0, 129, "Preferences...", 0 ));
			m.add ( createMenuItem( 0, 122, "Exit", 0 ));

			mb.add(m);

		 // top-level "Edit" menu
		m = createMenu ( "Edit", 0);
			m.add (createMenuItem (0, 123,"Entire Sequence",0));
			m.add (createMenuItem( 0, 124, "Forward Primer", 0 ));
			m.add (createMenuItem( 0, 125, "Reverse Primer", 0 ));
			m.add (createMenuItem( 0, 126, "Upper Oligo", 0 ));
			m.add (createMenuItem( 0, 127, "Lower Oligo", 0 ));
 		m.addSeparator();		// separator for grouping
			
			// submenu for Restore
			submenu = createMenu ( "Restore", 0);
			m.add (submenu);
			  submenu.add (createMenuItem( 0, 130, "Forward Primer", 0 ));
				submenu.add (createMenuItem( 0, 131, "Reverse Primer", 0 ));
				submenu.add (createMenuItem( 0, 132, "Upper Oligo", 0 ));
				submenu.add (createMenuItem( 0, 133, "Lower Oligo", 0 ));
		  m.addSeparator();		// separator for grouping
			m.add (createMenuItem( 0, 128, "Features", 0 ));
			mb.add(m);
			
			

		// top-level "Analyze" menu
		m = createMenu ( "Analyze", 0);
			
			// submenu for Key Information
			submenu = createMenu ( "Key Info", 0);
			m.add (submenu);
			  submenu.add (createMenuItem( 0, 134, "Current Oligo", 0));
				submenu.add (createMenuItem( 0, 135, "Selected Primers", 0 ));
				submenu.add (createMenuItem( 0, 136, "Selected Oligos", 0 ));

			// submenu for Duplex Formation:
			submenu = createMenu ( "Duplex Formation", 0);
			m.add (submenu);
			  submenu.add (createMenuItem(0,137,"Forward Primer",0));
				submenu.add (createMenuItem(0,138,"Reverse Primer",0));
				submenu.add (createMenuItem(0,139,"Upper Oligo",0));
				submenu.add (createMenuItem(0,140,"Lower Oligo",0));
				submenu.add (createMenuItem(0,141,"Current Oligo",0));
				submenu.add (createMenuItem(0,142,"Mixed Oligos",0));

			// submenu for Hairpin Formation:
			submenu = createMenu ( "Hairpin Formation", 0);
			m.add (submenu);
			  submenu.add(createMenuItem(0, 143,"Forward Primer",0));
				submenu.add(createMenuItem(0, 144,"Reverse Primer",0));
				submenu.add(createMenuItem(0, 145,"Upper Oligo",0));
				submenu.add(createMenuItem(0, 146,"Lower Oligo",0));
				submenu.add(createMenuItem(0, 147,"Current Oligo",0));

			// submenu for Composition and Tm
			submenu = createMenu ( "Composition & Tm",0);
			m.add ( submenu);
				submenu.add (createMenuItem(0, 148,"Forward Primer",0));
				submenu.add (createMenuItem(0, 149,"Reverse Primer",0));
				submenu.add (createMenuItem(0, 150,"Upper Oligo",0));
				submenu.add (createMenuItem(0, 151,"Lower Oligo",0));
				submenu.add (createMenuItem(0, 152,"Current Oligo",0));
				submenu.add (createMenuItem(0, 153,"Entire Sequence",0));
				submenu.add (createMenuItem(0, 154,"PCR Product",0));

			// submenu for False Priming Sites:
			submenu = createMenu ( "False Priming Sites",0);
			m.add ( submenu);
				submenu.add (createMenuItem(0, 155,"Forward Primer",0));
				submenu.add (createMenuItem(0, 156,"Reverse Primer",0));
				submenu.add (createMenuItem(0, 157,"Upper Oligo",0));
				submenu.add (createMenuItem(0, 158,"Lower Oligo",0));
		  
			// submenu for Homology:
			submenu = createMenu ( "Homology",0);
			m.add ( submenu);
				submenu.add (createMenuItem(0, 159,"Forward Primer",0));
				submenu.add (createMenuItem(0, 160,"Reverse Primer",0));
				submenu.add (createMenuItem(0, 161,"Upper Oligo",0));
				submenu.add (createMenuItem(0, 162,"Lower Oligo",0));

			m.add ( createMenuItem( 0, 163, "Selected Oligonucleotides", 0 ));
			m.add ( createMenuItem( 0, 164, "Oligonucleotide Sets", 0 ));
			m.add ( createMenuItem( 0, 165, "PCR", 0 ));
			m.add ( createMenuItem( 0, 166, "LCR", 0 ));
			m.add ( createMenuItem( 0, 167, "Tm Graph", 0 ));
		  
			// submenu for Internal Stability :
			submenu = createMenu ("Internal Stability",0);
			m.add ( submenu);
				submenu.add (createMenuItem(0, 168,"Forward Primer",0));
				submenu.add (createMenuItem(0, 169,"Reverse Primer",0));
				submenu.add (createMenuItem(0, 170,"Upper Oligo",0));
				submenu.add (createMenuItem(0, 171,"Lower Oligo",0));
				submenu.add (createMenuItem(0, 172,"Current Oligo",0));

			m.add ( createMenuItem( 0, 173,"Sequence Frequency",0));
			m.add ( createMenuItem( 0, 174, "Open Reading Frames", 0 ));
			m.add ( createMenuItem( 0, 175, "Restriction Enzyme Sites", 0 ));
			m.add ( createMenuItem( 0, 176, "Restriction Enzyme Sites in Protein", 0 ));
			m.add ( createMenuItem( 0, 177, "Hybridization Time", 0 ));
			m.add ( createMenuItem( 0, 178, "Concentrations", 0 ));

			m.addSeparator();
			m.add ( createMenuItem( 0, 179, "All Checked", 0, 'X',mKeyMask));
			
			mb.add(m);
		
	// top-level "Search" menu
		m = createMenu ( "Search", 0);
			m.add (createMenuItem (0, mSearchCommand, 0));

			// submenu for Search for a Sequence String:
			submenu = createMenu ( "for a Sequence String", 0);
			m.add (submenu);
				submenu.add (createMenuItem( 0, 181, "[+] Strand", 0));
				submenu.add (createMenuItem( 0, 182, "[-] Strand", 0));
		  m.add ( createMenuItem( 0, 183, "for Restriction Sites...", 0 ));
		  m.add ( createMenuItem( 0, 184, "for Restriction Sites in Protein...", 0 ));
			m.addSeparator();
			m.add (createMenuItem( 0, mSearchSequenceFilesCommand, 0 ));
			m.addSeparator();
			m.add ( createMenuItem( 0, 186, "Show Selected Bases", 0 ));
			m.add ( createMenuItem( 0, 187, "Primers & Probes Search Data", 0 ));

			mb.add(m);
			
		// top-level "Select" menu
		m = createMenu ( "Select", 0);
			m.add (createMenuItem( 0, 188,"Forward Primer",0,'U',mKeyMask));
			m.add (createMenuItem( 0, 189, "Reverse Primer", 0, 'L', mKeyMask));
			// U and L carry Forward and Reverse Primer plainly and Upper and Lower Oligo with
			// Shift, so each letter has two distinct shortcuts.
			m.add ( createMenuItem( 0, 190, "Upper Oligo", 0, 'U', mKeyMask + Event.SHIFT_MASK));
			m.add ( createMenuItem( 0, 191, "Lower Oligo", 0, 'L', mKeyMask + Event.SHIFT_MASK));
			m.add ( createMenuItem( 0, 192, "New Current Oligo Position...", 0, 'K', mKeyMask));
			
			mb.add(m);

		// top-level "Change" menu
		m = createMenu ( "Change", 0);
			m.add (createMenuItem (0, 193,"Current Oligo Length...",0,'D',mKeyMask ));
			m.add (createMenuItem( 0, 194, "DNA to RNA", 0 ));
			m.addSeparator();
			m.add ( createMenuItem( 0, 195, "Search Ranges...", 0 ));
			m.add ( createMenuItem( 0, 196, "Search Parameters...", 0 ));
			m.add ( createMenuItem( 0, 197, "GC% of the Unknown Fragment...", 0 ));
			m.addSeparator();

			// submenu for Reading Frame :
			submenu = createMenu ( "Reading Frame", 0);
			m.add (submenu);
				submenu.add (createMenuItem(2, 198,"+1",0));
				submenu.add (createMenuItem(2, 199,"+2",0));
				submenu.add (createMenuItem(2, 200,"+3",0));
				submenu.addSeparator();
				submenu.add (createMenuItem(2, 201,"-1",0));
				submenu.add (createMenuItem(2, 202,"-2",0));
				submenu.add (createMenuItem(2, 203,"-3",0));

			// submenu for Rev.Translate Method :
			submenu = createMenu ("Rev. Translate Method", 0);
			m.add (submenu);
				submenu.add (createMenuItem(2,204,"Lathe",0));
				submenu.add (createMenuItem(2,205,"Inosine",0));
				submenu.add (createMenuItem(2,206,"Degenerate",0));
				submenu.add (createMenuItem(2,207,"Codon Table",0));
		  m.add ( createMenuItem( 0, 208, "Codon Table...", 0 ));

			mb.add(m);

		// top-level "View" menu
		m = createMenu ( "View", 0);
			m.add (createMenuItem (1, 209, "Toolbar", 0));
			m.add (createMenuItem (1, 210, "Status Bar", 0));
			mb.add(m);
		
		// top-level "Window" menu
			mb.add (createWindowMenu());
		
		// top-level "Help" menu
		m = createMenu ("Help", 0);
			// Help must remain the last menu so that Window stays at getMenuCount() - 2.
			m.add ( createMenuItem( 0, 214, "Help Topics", 0,'H',mKeyMask));
			m.addSeparator();
			m.add ( createMenuItem( 0, 215, "Check for Update", 0 ));
			m.add ( createMenuItem( 0, 216, "About", 0 ));

			mb.add(m);
		
		return mb;
	}
	
	/**
	 *	Initialize menu bar for a database document view.
	 */
	public static JMenuBar createDatabaseMenuBar ()
	{
		JMenuBar mb = new OligoMenuBar();

		// top-level "File" menu
		JMenu m = createMenu ( "File", 0);
			m.add (createMenuItem (0, mNewSequenceCommand, 0,'N',mKeyMask));
			m.add (createMenuItem (0, mNewDatabaseCommand,0,'N',mKeyMask+Event.SHIFT_MASK));
			m.add (createMenuItem (0, mOpenCommand, 0,'O',mKeyMask));
			// Index 3 of File, the position the Open Recent lookup uses.
			m.add (createRecentFilesMenu());
			m.addSeparator();
			m.add (createMenuItem (0, 104, "Close", 0,'W',mKeyMask));
			
			// submenu for Save
			JMenu submenu = createMenu ( "Save", 0);
		    m.add (submenu);
				submenu.add(createMenuItem(0,105,"Data",0,'S',mKeyMask+Event.SHIFT_MASK));
				submenu.add(createMenuItem(0,106,"Data as...",0));
				submenu.add(createMenuItem(0,mSaveCommand,0,'S',mKeyMask));
				submenu.add(createMenuItem(0,108,"Database as...",0));
			
			m.add (createMenuItem(0,115,"Revert to Previous Database",0));
			m.add (createMenuItem (0,mPrintCommand,0,'P',mKeyMask));
			m.add ( createMenuItem( 0, 117, "Print Preview", 0 ));
			m.add ( createMenuItem( 0, 118, "Print Setup...", 0 ));
			m.add ( createMenuItem( 0, 119, "Print/Save Options...", 0 ));
			m.addSeparator();
			m.add ( createMenuItem( 0, 121, "Reset Original Defaults", 0 ));
			m.add ( createMenuItem( 0, 114, "Save Work...", 0 ));
			m.add ( createMenuItem( 0, 129, "Preferences...", 0 ));
			m.add ( createMenuItem( 0, 122, "Exit", 0 ));

			mb.add(m);
		
		// top-level "Edit" Menu:
		m = createMenu ("Edit",0);
			m.add (createMenuItem (0,mUndoCommand,0,'Z',mKeyMask));
			m.add (createMenuItem (0, mRedoCommand, 0,'Z',mKeyMask+Event.SHIFT_MASK));
			m.add (createMenuItem (0, mCutCommand, 0, 'X', mKeyMask));
			m.add (createMenuItem (0, mCopyCommand, 0, 'C', mKeyMask));
			m.add (createMenuItem (0, mPasteCommand, 0, 'V', mKeyMask));
			m.add (createMenuItem (0, mClearCommand, 0));
			m.addSeparator();
			m.add (createMenuItem (0, mSelectAllCommand, 0,'A',mKeyMask));
			m.addSeparator();
			m.add (createMenuItem(0, 450, "Edit Selected Record",0));
			m.add (createMenuItem(0, 451, "Edit Selected Set",0));
			m.add (createMenuItem(0, 452, "Add Record",0));
			m.add (createMenuItem(0, 453,"Add Set",0));
			m.add (createMenuItem(0, 454,"Renumber",0));

			// Link is added right after this, so it becomes menu 2, the index getLinkMenu depends
			// on.
			mb.add(m);

		//top-level "Link" Menu:
		mb.add (createLinkMenu());
		
		// top-level "Analyze" Menu:
		m = createMenu ( "Analyze", 0);
			
			// submenu for Priming Efficiency and Tm:
			submenu = createMenu ( "Priming Efficiency and Tm", 0);
			m.add (submenu);
				submenu.add(createMenuItem(0, 455,"Selected Oligonucleotides",0));
				submenu.add(createMenuItem(0, 456,"All Oligonucleotides",0));
		  m.add ( createMenuItem( 0, 457, "Multiplex", 0, 'M', mKeyMask));
			m.add ( createMenuItem( 0, 458, "Deselect Multiplex", 0, 'M', mKeyMask + Event.SHIFT_MASK));

			// submenu for Multiplex All :
			submenu = createMenu ("Multiplex All", 0);
			m.add (submenu);
				
				// option: submenu for Minimize reaction #:
				JMenu submenu2 = createMenu ("Oligonucleotides", 0);
				submenu.add (submenu2);
					submenu2.add (createMenuItem(0, 461,"Minimize Reaction #",0));
					submenu2.add (createMenuItem(0, 462,"Find All Groups",0));
				
				// option: submenu for Sets:
				submenu2 = createMenu ("Sets", 0);
				submenu.add (submenu2);
					submenu2.add (createMenuItem(0, 463,"Minimize Reaction #",0));
					submenu2.add (createMenuItem(0, 464,"Find All Groups",0));
			
			m.addSeparator();
		  m.add ( createMenuItem( 0, 459,"Duplex Formation",0));
			m.add ( createMenuItem( 0, 460,"Hairpin Formation",0));
			
			mb.add(m);
		
		// top-level "Import" Menu
		m = createMenu ( "Import", 0);
			m.add (createMenuItem(0, 465,"Forward Primer",0));
			m.add (createMenuItem(0, 466,"Reverse Primer",0));
			m.add (createMenuItem(0, 467,"Upper Oligo",0));
			m.add (createMenuItem(0, 468,"Lower Oligo",0));
			m.add (createMenuItem(0, 469,"Oligonucleotide Set",0));
			m.add (createMenuItem(0, 470,"LCR Oligos",0));
			m.add (createMenuItem(0, 471,"All Oligonucleotide Sets",0));
			m.add (createMenuItem(0, 472,"All Selected Oligonucleotides",0));

			mb.add(m);
		
		// top-level "Export" Menu
		m = createMenu ("Export", 0);
			
			// submenu for Single Selected as:
			submenu = createMenu ("Single Selected as", 0);
			m.add (submenu);
				submenu.add (createMenuItem(0, 473,"Forward Primer",0));
				submenu.add (createMenuItem(0, 474,"Reverse Primer",0));
				submenu.add (createMenuItem(0, 475,"Upper Oligo",0));
				submenu.add (createMenuItem(0, 476,"Lower Oligo",0));
				submenu.add (createMenuItem(0, 477,"Oligonucleotide Set",0));
			
			m.add (createMenuItem(0, 478,"Checked Oligonucleotides",0));
			m.addSeparator();
			m.add(createMenuItem(0, 480,"Check Selected",0));
			m.add(createMenuItem(0, 481,"Uncheck All",0));
			
			mb.add(m);

		// top-level "Change" Menu:
		m = createMenu ("Change", 0);
			m.add (createMenuItem(0, mOptionsCommand, 0, 0, 0));

			// submenu for  Multiplexing Mode:
			submenu = createMenu ("Multiplexing Mode", 0);
			m.add(submenu);
				submenu.add(createMenuItem(2, 483,"Primers: check 3'-dimers",0));
				submenu.add(createMenuItem(2, 484,"Probes: check homology",0));

			mb.add(m);

		// top-level "View" menu
		m = createMenu ( "View", 0);
			m.add (createMenuItem (1, 209, "Toolbar", 0));
			m.add (createMenuItem (1, 210, "Status Bar", 0));
			mb.add(m);
		
		// top-level "Window" menu
			mb.add (createWindowMenu());
		
		// top-level "Help" menu
		m = createMenu ("Help", 0);
			// Help must remain the last menu so that Window stays at getMenuCount() - 2.
			m.add ( createMenuItem( 0, 214, "Help Topics", 0,'H',mKeyMask));
			m.addSeparator();
			m.add ( createMenuItem( 0, 215, "Check for Update", 0 ));
			m.add ( createMenuItem( 0, 216, "About", 0 ));

			mb.add(m);
		
		return mb;
	}
	
	/**
	 *	Initialize menu bar for the sequence edit view.
	 */
	public static JMenuBar createEditMenuBar ()
	{
		JMenuBar mb = new OligoMenuBar();
		JMenu m;
		JMenu submenu;

		// top-level "Accept/Discard" menu
		mAcceptCommand = new Command(400,"Accept","accept.gif");
		m = createMenu ( "Accept/Discard", 0);
			m.add (createMenuItem( 0,mAcceptCommand,0));
			m.add (createMenuItem( 0, 401, "Accept & Close", 0 ));
			m.add (createMenuItem( 0, 402, "Discard & Close", 0 ));
		  m.add ( createMenuItem( 0, 406, "Revert to Previous Sequence", 0 ));
			m.addSeparator();

			m.add ( createMenuItem(2,404,"Adjust Oligo(s) Position for Max. Homology",0));
			m.add ( createMenuItem(2,405,"Adjust Oligo(s) Position for Max. P.E.",0));
			m.add ( createMenuItem(2,403,"No Adjustments",0));
			mb.add(m);
		
		// top-level "Edit" Menu
		mFindCommand = new Command(425,"Find...","find.gif");
		mFindNextCommand = new Command(426,"Find Next","find_next.gif");	
			
		mSoundCommand = new Command(419,"Sound On","speaker_off.gif");		
		m = createMenu ( "Edit", 0);
			m.add (createMenuItem (0,mUndoCommand,0,'Z',mKeyMask));
			m.add (createMenuItem (0, mRedoCommand, 0,'Z',mKeyMask+Event.SHIFT_MASK));
			m.add (createMenuItem (0, mCutCommand, 0, 'X', mKeyMask));
			m.add (createMenuItem (0, mCopyCommand, 0, 'C', mKeyMask));
			m.add (createMenuItem (0, mPasteCommand, 0, 'V', mKeyMask));
			m.add (createMenuItem (0, mClearCommand, 0));
			m.addSeparator();
			m.add (createMenuItem (0, mSelectAllCommand, 0,'A',mKeyMask));
			m.addSeparator();
			
			// submenu for Merge with:
			submenu = createMenu ("Merge with",0);
			// "Merge with" must stay item 9 of Edit for getMergeDatabaseMenu.
			m.add (submenu);
				submenu.add (createMenuItem(0, 407,"Current Oligo",0));
				submenu.add (createMenuItem(0, 408,"Forward Primer",0));
				submenu.add (createMenuItem(0, 409,"Reverse Primer",0));
				submenu.add (createMenuItem(0, 410,"Upper Oligo",0));
				submenu.add (createMenuItem(0, 411,"Lower Oligo",0));
			
			// The Database submenu must stay at index 5 of "Merge with", after the five oligo
			// items.
			submenu.add(createMergeDatabaseMenu());
				
				submenu.add (createMenuItem(0, 413, "File...",0));

			// submenu for Group by...:
			submenu = createMenu ("Group by...",0);
			m.add (submenu);
				submenu.add (createMenuItem(2, 414,"Off",0));
				submenu.add (createMenuItem(2, 415,"3",0));
				submenu.add (createMenuItem(2, 416,"5",0));
				submenu.add (createMenuItem(2, 417,"10",0));

			m.add (createMenuItem(0,418,"Overwrite",0));
			m.addSeparator();

			m.add (createMenuItem(0, mSoundCommand, 0, 0, 0));
			m.add (createMenuItem(0, 420, "Readback On", 0));
			m.addSeparator();
			
			m.add (createMenuItem(2, 421, "Full Screen Edit", 0));
			m.add (createMenuItem(2, 422, "Mutagenesis", 0));
			m.addSeparator();

			m.add (createMenuItem(2, 423, "Nucleic Acid", 0));
			m.add (createMenuItem(2, 424, "Protein", 0));

			mb.add(m);
		
		// top-level "Search" menu
		m = createMenu ("Search", 0);
			m.add (createMenuItem( 0, mFindCommand,'F','F',mKeyMask));
			m.add (createMenuItem( 0, mFindNextCommand,'N','G',mKeyMask));
			
			// submenu for Go to...:
			submenu = createMenu ("Go to...",0);
			m.add (submenu);
				submenu.add (createMenuItem(0, 427,"Current Oligo Position", 0));
				submenu.add (createMenuItem(0, 428,"Position...", 0));
			
			mb.add(m);
		
		// top-level "Change" Menu:
		m = createMenu ("Change", 0);
			m.add (createMenuItem (0, 429, "Strands", 0));
			m.add (createMenuItem(0, 430,"DNA to RNA",0));

			// submenu for Reading Frame:
			submenu = createMenu ("Reading Frame",0);
			m.add(submenu);
				submenu.add (createMenuItem (2, 431, "1", 0));
				submenu.add (createMenuItem (2, 432, "2", 0));
				submenu.add (createMenuItem(2,433,"3", 0));

			// submenu for Rev. Translate Method:
			submenu = createMenu ("Rev. Translate Method",0);
			m.add(submenu);
				submenu.add (createMenuItem(2, 434,"Lathe",0));
				submenu.add (createMenuItem(2, 435,"Inosine",0));
				submenu.add (createMenuItem(2, 436,"Degenerate",0));
				submenu.add (createMenuItem(2, 437,"Codon Table",0));
			m.add (createMenuItem(0, 438,"Codon Table...",0));
			
			mb.add(m);
		
		// top-level "Rev. Translate" menu
		m = createMenu ("Rev.Translate", 0);
			m.add(createMenuItem(0, 439, "Entire Sequence", 0));
			m.add(createMenuItem(0, 440, "Selected Block", 0));
			mb.add(m);
		
		return mb;
	}
	
	/**
	 *	Create the Open Recent menu, filled from the application's
	 *	list of recent files.
	 */
	public static JMenu createRecentFilesMenu ()
	{
		JMenu m = createMenu ( "Open Recent", 0, null);
		// The menu is created with a null listener and filled once from the recent files list.
		// Later changes arrive through addToOpenRecentMenu, which inserts at index 0 so the newest
		// file is first.
		OligoApplication.getApplication().getRecentFiles().initOpenRecentMenu (m);
		return m;
	}
 	
	/**
	 *	Create the document switch list submenu with its menu listener.
	 */
	public static JMenu createDocumentSwitchListMenu ()
		{return createMenu ( "Document Switch List", 0, new DocumentSwitchListMenuListener());}

	/**
	 *	Create the Window menu: Show One Document, the document switch
	 *	list, a separator, Cascade and Tile.
	 */
	public static JMenu createWindowMenu ()
	{
		// The five entries below are the fixed items 0–4. Inserting one shifts the separator and
		// frame indices that addToWindowMenu, removeFromWindowMenu and changeTitleInWindowMenu
		// hard-code as 5 and 6.
		JMenu m = createMenu ( "Window", 0);
			m.addMenuListener (new WindowMenuListener());

			m.add ( createMenuItem( 0, 211, "Show One Document", 0 ));
			// The document switch list must stay at index 1; getDocumentSwitchMenu reads it by
			// that position.
			m.add (createDocumentSwitchListMenu());
	
			m.addSeparator();
			m.add ( createMenuItem( 0, 212, "Cascade", 0 ));
			m.add ( createMenuItem( 0, 213, "Tile", 0 ));

		return m;
	}
	
	/**
	 *	Create the submenu listing the databases which can be merged
	 *	into the edited sequence.
	 */
	public static JMenu createMergeDatabaseMenu ()
		{return createMenu ( "Database", 0, new MergeDatabaseMenuListener());}

	/**
	 *	Create the Link menu listing the sequence documents a database
	 *	can be linked to.
	 */
	public static JMenu createLinkMenu ()
		{return createMenu ( "Link", 0, new LinkMenuListener());}

	/**
	 *	For mode 0, give the application frame the initial menu bar
	 *	if it has none yet.
	 */
	public static void setMenuBar (int mode)
	{
		// Only mode 0 is handled; any other mode does nothing.
		if (mode == 0)
		{JFrame fr = OligoApplication.getApplication();
			// An existing bar is kept, so repeated calls do not rebuild it.
			if(fr.getJMenuBar() == null)
				fr.setJMenuBar( createInitMenuBar());}
	}
		
	/**
	 *	Set the menubar for data frame.
	 */
	public static void setMenuBar (DataFrame f)
	{
		JMenuBar mb;
		OligoDocument d = f.getDocument();
		// Any document that is not a SequenceDoc is cast to DatabaseDoc below, so only these two
		// kinds may reach here.
		if (d instanceof SequenceDoc)
			mb = createSeqMenuBar();
		else
		{
			mb = createDatabaseMenuBar();
			initializeLinkMenu (mb,(DatabaseDoc)f.getDocument());
		}
		// Both fills work on mb through its menu positions and run before the bar is set on the
		// frame. The Window menu exists here because both the sequence and database bars include
		// it.
		initializeWindowMenu (d,mb);
		initializeDocumentSwitchMenu (d,mb);
		f.setJMenuBar(mb);
	}

	/**
	 *	Get reference to the window menu in menu bar for frame.
	 */
	public static JMenu getWindowMenu (JFrame f)
		{return getWindowMenu(f.getJMenuBar());}
	public static JMenu getWindowMenu (JMenuBar mb)
	{
		if (mb != null)
			return mb.getMenu(mb.getMenuCount() - 2);
		else
			return null;
	}
	
	/**
	 *	In the window menu of frame f, set the text of the item
	 *	associated with frame c to c's title.
	 */
	public static void changeTitleInWindowMenu (ChildFrame f,ChildFrame c)
	{
		JMenu m = getWindowMenu(f);
		if (m != null)
		{
			// Index 6 is the first frame item: 0–4 are the fixed items from createWindowMenu and 5
			// is the separator. Every item from 6 on must be an AssocRadioButtonMenuItem or the
			// cast fails.
			for ( int x = 6; x < m.getItemCount(); x++)
			{
				AssocRadioButtonMenuItem ab = (AssocRadioButtonMenuItem)m.getItem(x);
				if (ab.getAssociation() == c)
				{
					ab.setText(c.getTitle());
					break;
				}
			}
		}
	}
	
	/**
	 *	Does nothing.
	 */
	public static void cleanupWindowMenu ()
	{
	}

	/**
	 *	Does nothing.
	 */
	public static void setupWindowMenu (OligoDocument d)
	{
	}

	/**
	 *	Initialize the window menu.
	 */
	public static void initializeWindowMenu (OligoDocument d, JMenuBar mb)
	{
		// A null window list leaves the Window menu with only its fixed items.
		LinkedList w = DataFrame.getWindowList();
		if (w != null)
		{
			for (Iterator i = w.iterator(); i.hasNext();)
			{
				DataFrame t = (DataFrame)i.next();
				OligoDocument td = t.getDocument();
				JMenu m = getWindowMenu (mb);
				// Each matching frame is inserted at index 6, ahead of those added before it.
				// Frames A then B in the window list end up as B at 6 and A at 7, the reverse of
				// the list order.
				if (d == td)
					addToWindowMenu (t,m,6);
			}
		}
	}
	
	/**
	 *	Add data frame to the window menus of the other frames of the
	 *	same document.
	 */
	public static void addToWindowMenu (DataFrame t)
	{
		LinkedList w = DataFrame.getWindowList();
		OligoDocument d = t.getDocument();
		if (w != null)
		{
			for (Iterator i = w.iterator(); i.hasNext();)
			{
				DataFrame c = (DataFrame)i.next();
				// The new frame's own menu is skipped. Its items come from initializeWindowMenu
				// when its bar is built in setMenuBar, and adding here as well would list it
				// twice.
				if (d == c.getDocument() && c != t)
				{
					JMenu m = getWindowMenu(c);
					addToWindowMenu (t,m,-1);
				}
			}
		}
	}

	/**
	 *	Add an item for the data frame to the window menu, adding the
	 *	separator first if it is missing; index -1 appends the item.
	 */
	public static void addToWindowMenu (DataFrame t, JMenu m, int index)
	{
		// Five fixed items means no separator yet, so it is added before the first frame item
		// lands at index 6. With 6 or more items the separator already exists.
		if (m.getItemCount() < 6)
			m.addSeparator();
		if (index == -1)
			m.add (createWindowMenuItem(t));
		else
			m.add (createWindowMenuItem(t),index);
	}
		
	/**
	 *	Remove frame from all window menus.
	 */
	public static void removeFromWindowMenu (DataFrame t)
	{
		LinkedList w = DataFrame.getWindowList();
		if (w != null)
		{
			for (Iterator i = w.iterator(); i.hasNext();)
			{
				JFrame c = (JFrame)i.next();
				JMenu m = getWindowMenu (c);
				// Every frame's Window menu is searched, not only those of t's document.
				removeFromWindowMenu (t,m);
			}
		}
	}
	
	/**
	 *	Remove menuitem from the window menu, and the separator when
	 *	no frame items are left.
	 */
	public static void removeFromWindowMenu (DataFrame t, JMenu m)
	{
		removeAssociatedObjectFromMenu (t,m);
		// Exactly 6 items left means only the fixed items and the separator remain, so the
		// separator at 5 goes too. This keeps the "separator only while frames are listed" rule
		// that addToWindowMenu relies on.
		if (m.getItemCount() == 6)
			m.remove (5);
	}

	/**
	 *	Get reference to the open recent menu in menu bar for frame.
	 */
	public static JMenu getOpenRecentMenu (JFrame f)
		{return (JMenu)f.getJMenuBar().getMenu(0).getItem(3);}
	
	/**
	 *	Add a FileSpecification to the Open Recent menu of the
	 *	application frame and of every data frame.
	 */
	public static void addToOpenRecentMenu(FileSpecification f)
	{
		// The application frame's bar is updated first, then each data frame's bar. Open Recent is
		// read as item 3 of menu 0 in each bar, so every bar must keep it there.
		addToOpenRecentMenu (f, getOpenRecentMenu(OligoApplication.getApplication()));
		
		LinkedList w = DataFrame.getWindowList();
		if (w != null)
		{
			for (Iterator i = w.iterator(); i.hasNext();)
			{
				JFrame x = (JFrame)i.next();
				addToOpenRecentMenu (f,getOpenRecentMenu(x));
			}
		}
	}
	
	/**
	 *	Add a FileSpecification at the top of an Open Recent menu.
	 */
	public static void addToOpenRecentMenu(FileSpecification f, JMenu m)
		{m.add (createOpenRecentMenuItem (f),0);}

	/**
	 *	Remove a FileSpecification from all Open Recent menus.
	 */
	public static void removeFromOpenRecentMenu (FileSpecification f)
	{
		removeAssociatedObjectFromMenu (f,getOpenRecentMenu(OligoApplication.getApplication()));
		// The application frame is not in the window list, so its menu is handled separately
		// before the loop.
		LinkedList w = DataFrame.getWindowList();
		if (w != null)
		{
			for (Iterator i = w.iterator(); i.hasNext();)
			{
				JFrame c = (JFrame)i.next();
				JMenu m = getOpenRecentMenu (c);
				removeAssociatedObjectFromMenu (f,m);
			}
		}
	}

	/**
	 *	Does nothing.
	 */
	public static void updateOpenRecentMenu (String filename, int line, int total)
	{
	}

	/**
	 *	Get reference to the document switch menu in menu bar for frame.
	 */
	public static JMenu getDocumentSwitchMenu (JFrame f)
		{return (JMenu)getWindowMenu(f).getItem(1);}
	/**
	 * Item 1 of the Window menu, after Show One Document.
	 */
	public static JMenu getDocumentSwitchMenu (JMenuBar mb)
		{return (JMenu)getWindowMenu(mb).getItem(1);}

	/**
	 *	Fill the document switch menu of the menu bar with all open
	 *	documents, plus the given document if it is not among them.
	 */
	public static void initializeDocumentSwitchMenu (OligoDocument d,JMenuBar mb)
	{
		LinkedList l = OligoApplication.getApplication().getDocuments();
		JMenu m = getDocumentSwitchMenu(mb);
		if (l != null)
		{
			for (Iterator i = l.iterator(); i.hasNext();)
			{
				OligoDocument t = (OligoDocument)i.next();
				m.add(createDocumentSwitchMenuItem(t));
			}
		}
		// The frame's own document is added even when the application list does not yet contain
		// it. When the list is null, it is the only entry.
		if (l == null || !l.contains(d))
			m.add(createDocumentSwitchMenuItem(d));
	}
		
	/**
	 *	Add a document to the document switch menus of all frames.
	 */
	public static void addToDocumentSwitchMenu (OligoDocument d)
	{
		LinkedList w = DataFrame.getWindowList();
		if (w != null)
		{
			for (Iterator i = w.iterator(); i.hasNext();)
			{
				JFrame c = (JFrame)i.next();
				JMenu m = getDocumentSwitchMenu(c);
				m.add (createDocumentSwitchMenuItem (d));
			}
		}
	}
	
	/**
	 *	Update the label of a document in all document switch menus.
	 */
	public static void updateDocumentSwitchMenu (OligoDocument d)
	{
		LinkedList l = DataFrame.getWindowList();
		if (l != null)
		{
			for (Iterator i = l.iterator(); i.hasNext();)
			{
				JFrame c = (JFrame)i.next();
				AssocRadioButtonMenuItem lm;
				JMenu m = getDocumentSwitchMenu (c);
				int x, y;
				y = m.getItemCount();
				for ( x = 0; x < y; x++)
				{
					// Every entry of the switch menu must be an AssocRadioButtonMenuItem. A
					// separator would come back null from getItem and fail on getAssociation.
					lm = (AssocRadioButtonMenuItem)m.getItem(x);
					// Documents are matched by identity. Only the first match is relabelled, so
					// each document is expected once per menu.
					if (d == lm.getAssociation())
					{
						lm.setText (d.getLabel());
						break;
					}
				}
			}
		}
	}

	/**
	 *	Remove a specific document from all document switch menus.
	 */
	public static void removeFromDocumentSwitchMenu (OligoDocument d)
	{
		LinkedList w = DataFrame.getWindowList();
		if (w != null)
		{
			for (Iterator i = w.iterator(); i.hasNext();)
			{
				JFrame c = (JFrame)i.next();
				removeAssociatedObjectFromMenu (d,getDocumentSwitchMenu(c));
			}
		}
	}

	/**
	 *	Get reference to the merge database menu in the edit menu bar
	 *	of the frame's edit view.
	 */
	public static JMenu getMergeDatabaseMenu (DataFrame f)
	{
		EditView v = (EditView)f.getView();
		return getMergeDatabaseMenu(v.getEditMenuBar());
	}
	
	/**
	 *	Get reference to the merge database menu: Edit menu, item 9
	 *	("Merge with"), item 5 ("Database").
	 */
	public static JMenu getMergeDatabaseMenu (JMenuBar mb)
	{
		if (mb != null)
			return (JMenu)((JMenu)mb.getMenu(1).getItem(9)).getItem(5);
		else
			return null;
	}

	/**
	 *	Fill the merge database menu with all open database documents.
	 */
	public static void initializeMergeDatabaseMenu (JMenuBar mb, EditView v)
	{
		LinkedList l = OligoApplication.getApplication().getDocuments();
		JMenu m = getMergeDatabaseMenu(mb);
		if (l != null)
		{
			for (Iterator i = l.iterator(); i.hasNext();)
			{
				OligoDocument t = (OligoDocument)i.next();
				// Only database documents are offered for merging. A null list leaves the menu
				// empty.
				if (t instanceof DatabaseDoc)
					m.add(createMergeDatabaseMenuItem ((DatabaseDoc)t,v));
			}
		}
	}
	
	/**
	 *	Add database to the merge database menus of all edit frames.
	 */
	public static void addToMergeDatabaseMenu (DatabaseDoc db)
	{
		LinkedList w = DataFrame.getWindowList();
		if (w != null)
		{
			for (Iterator i = w.iterator(); i.hasNext();)
			{
				DataFrame c = (DataFrame)i.next();
				// Only frames with an EditViewer carry the merge menu, and their view must be an
				// EditView for the cast.
				if (c.getViewer() instanceof EditViewer)
					getMergeDatabaseMenu(c).add (createMergeDatabaseMenuItem (db,(EditView)c.getView()));
			}
		}
	}
	
	/**
	 *	Remove database from the merge database menus of all edit frames.
	 */
	public static void removeFromMergeDatabaseMenu (DatabaseDoc db)
	{
		LinkedList w = DataFrame.getWindowList();
		if (w != null)
		{
			for (Iterator i = w.iterator(); i.hasNext();)
			{
				DataFrame c = (DataFrame)i.next();
				if (c.getViewer() instanceof EditViewer)
					removeAssociatedObjectFromMenu (db,getMergeDatabaseMenu(c));
			}
		}
	}

	/**
	 *	Update the label of a document in the merge database menus of
	 *	all edit frames.
	 */
	public static void updateMergeDatabaseMenu (OligoDocument d)
	{
		LinkedList w = DataFrame.getWindowList();
		if (w != null)
		{
			for (Iterator i = w.iterator(); i.hasNext();)
			{
				DataFrame c = (DataFrame)i.next();
				if (c.getViewer() instanceof EditViewer)
				{
					JMenu m = getMergeDatabaseMenu(c);
					int x, y;
					y = m.getItemCount();
					for ( x = 0; x < y; x++)
					{
						// Merge database entries are AssocMenuItem, unlike the radio items in the
						// switch and link menus.
						AssocMenuItem lm = (AssocMenuItem)m.getItem(x);
						if (d == lm.getAssociation())
						{
							lm.setText (d.getLabel());
							break;
						}
					}
				}
			}
		}
	}

	/**
	 *	Get reference to the link menu in menu bar for frame.
	 */
	public static JMenu getLinkMenu (DataFrame f)
		{return getLinkMenu(f.getJMenuBar());}
	/**
	 * Menu 2 is Link only in the database bar (File 0, Edit 1, Link 2). Callers check for a
	 * DatabaseViewer before using it, and a null bar gives null.
	 */
	public static JMenu getLinkMenu (JMenuBar mb)
		{return (mb != null) ? (JMenu)mb.getMenu(2) : null;}

	/**
	 *	Fill the link menu with all open sequence documents.
	 */
	public static void initializeLinkMenu (JMenuBar mb, DatabaseDoc d)
	{
		LinkedList l = OligoApplication.getApplication().getDocuments();
		JMenu m = getLinkMenu(mb);
		if (l != null)
		{
			for (Iterator i = l.iterator(); i.hasNext();)
			{
				OligoDocument t = (OligoDocument)i.next();
				// Only sequence documents can be linked. A null list leaves the menu empty.
				if (t instanceof SequenceDoc)
					m.add(createLinkMenuItem ((SequenceDoc)t,d));
			}
		}
	}
	
	/**
	 *	Does nothing.
	 */
	public static void updateContextOfLinkMenuCommands (DatabaseDoc d)
	{
	}

	/**
	 *	Add a sequence document to the link menus of all database frames.
	 */
	public static void addToLinkMenu (SequenceDoc s)
	{
		LinkedList w = DataFrame.getWindowList();
		if (w != null)
		{
			for (Iterator i = w.iterator(); i.hasNext();)
			{
				DataFrame c = (DataFrame)i.next();
				// The frame's document is cast to DatabaseDoc, so a DatabaseViewer is expected to
				// show only a DatabaseDoc.
				if (c.getViewer() instanceof DatabaseViewer)
					getLinkMenu(c).add (createLinkMenuItem (s,(DatabaseDoc)c.getDocument()));
			}
		}
	}
	
	/**
	 *	Remove a sequence document from the link menus of all
	 *	database frames.
	 */
	public static void removeFromLinkMenu (SequenceDoc s)
	{
		LinkedList w = DataFrame.getWindowList();
		if (w != null)
		{
			for (Iterator i = w.iterator(); i.hasNext();)
			{
				DataFrame c = (DataFrame)i.next();
				if (c.getViewer() instanceof DatabaseViewer)
					removeAssociatedObjectFromMenu (s,getLinkMenu(c));
			}
		}
	}

	/**
	 *	Update the label of a document in the link menus of all
	 *	database frames.
	 */
	public static void updateLinkMenu (OligoDocument s)
	{
		LinkedList w = DataFrame.getWindowList();
		if (w != null)
		{
			for (Iterator i = w.iterator(); i.hasNext();)
			{
				DataFrame c = (DataFrame)i.next();
				if (c.getViewer() instanceof DatabaseViewer)
				{
					JMenu m = getLinkMenu(c);
					int x, y;
					y = m.getItemCount();
					for ( x = 0; x < y; x++)
					{
						// Link entries are AssocRadioButtonMenuItem, the same kind as the document
						// switch entries.
						AssocRadioButtonMenuItem lm = (AssocRadioButtonMenuItem)m.getItem(x);
						if (s == lm.getAssociation())
						{
							lm.setText (s.getLabel());
							break;
						}
					}
				}
			}
		}
	}

}
