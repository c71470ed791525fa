/*
 * Keeps one shared list of dictionary headers and a seed, both loaded by initDicts from the
 * dictmgr table, and answers word lookups with them. searchWord merges index matches with the
 * user's own words. getSearchResult turns a chosen index entry into results: user word entries
 * first, then entries read from each free dictionary's file. initDicts must run before
 * getDictHeader or getSearchResult, since both read the list and seed it fills in.
 */
package com.dalvivo.gmsdict.core;

import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dalvivo.gmsdict.core.db.GADDBManager;
import com.dalvivo.gmsdict.core.db.GADDictMgrDB;
import com.dalvivo.gmsdict.core.db.GADMywordDB;
import com.dalvivo.gmsdict.core.db.GADWordIndexDB;
import com.dalvivo.gmsdict.core.db.GADWordItemDB;
import com.dalvivo.gmsdict.pub.GADWordItem;
import com.dalvivo.gmsdict.util.GAUtil;

import java.util.ArrayList;

public class GADDictArray{
	public char getSeed() {
		return seed;
	}
	public void setSeed(char seed) {
		this.seed = seed;
	}
	static final String TABLE_NAME_DICT = "dictmgr";
	ArrayList<GADDictHeader> _muArrDicts;
	static GADDictArray _instance = null;
	char seed;
	public static GADDictArray getInstance()  {
		if (_instance == null) {
			_instance = new GADDictArray();
		}
		return _instance;
	}
	public void initDicts()  {
	    SQLiteDatabase db = GADDBManager.getInstance().getDatabase();
	    GADDictMgrDB dictmgr = new GADDictMgrDB(db);
		_muArrDicts = dictmgr.getAll();
		seed = dictmgr.getSeed();
	}
	public ArrayList<GADDictHeader> getDicts() 
	{
		return _muArrDicts;
	}
	public ArrayList<GADIndexNode> searchWord(String word_in, boolean bExactMatch, int option) 
	{
		// Returns null for null or blank input, when any step throws, or when the first entry does
		// not start with the query; otherwise returns the list, which may be empty.
		if (word_in == null) return null;
		String sMatchWord = word_in.toLowerCase().trim();
		if (sMatchWord.length() ==0) {
			return null;
		}

		try{
			SQLiteDatabase db = GADDBManager.getInstance().getDatabase();
			GADWordIndexDB wordIndexDB = new GADWordIndexDB(db);
			
			ArrayList<GADIndexNode> listNote = wordIndexDB.searchWord(sMatchWord, bExactMatch, option);
			Log.d("test","before myword");
			GADMywordDB myworddb = new GADMywordDB();
			ArrayList<GADWordItem> listMyWord = myworddb.searchMyWord(sMatchWord, bExactMatch);
			Log.d("test","after myword");
		    // Each user word not already among the index results (ignoring case) is inserted at
		    // the front, so new words apple then apricot end up as apricot, apple, followed by the
		    // index matches.
		    for (int i=0;i<listMyWord.size();i++)
			 {
				GADWordItem myword = listMyWord.get(i) ;
				boolean bFind = false;
				for (int j =0; j<listNote.size(); j++) {
					GADIndexNode indexnode = listNote.get(j);
					if (indexnode.word.equalsIgnoreCase(myword.word)) {
						bFind = true;
						break;
					}
				}
				if (!bFind) {
					GADIndexNode indexnode = new GADIndexNode();
					indexnode.word = myword.word;
					indexnode.desc = myword.desc;
					// marks an entry that exists only in the user's own word list
					indexnode.indexID = GAUtil.INDEX_MYWORD;
					listNote.add(0, indexnode);
				}
			}
		    Log.d("test","before check valid");
			if (listNote.size()>0) {
				// Only the first entry is checked: for query ap, a first word Apricot passes, but
				// a first word banana makes the whole search return null.
				String sCurrWord =listNote.get(0).word.toLowerCase();
				Log.d("sCurrWord", sCurrWord);
				Log.d("keyword", sMatchWord);
				if (!sCurrWord.startsWith(sMatchWord)) return null;
			}
			return listNote;
		}catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	public GADDictHeader getDictHeader(int dictID) 
	{
		GADDictHeader dict = null;
		// Linear scan by decrypted id; null when no loaded header matches.
		for (int i = 0; i < _muArrDicts.size(); i++) {
			dict = _muArrDicts.get(i);
			if (dict.nID == dictID) {
				return dict;
			}
		}
		return null;
	}
	public void setDictStatus(int dictID, int nStatus) 
	{
	}
	
	public ArrayList<GADSearchResult> getSearchResult(GADIndexNode pIndexNode, AssetManager assetManager) 
	{
		GADSearchResult srNode =null;
		ArrayList<GADSearchResult> arrResult = new ArrayList<GADSearchResult>();
		Log.d("getSearchResult", pIndexNode.word);
		GADMywordDB myworddb = new GADMywordDB();
		// User word entries come first, each under a header built here rather than one from the
		// loaded list.
		ArrayList<GADWordItem> listMyWord = myworddb.searchMyWord(pIndexNode.word, true);
	
		if (listMyWord!=null) {
			for (int i =0; i < listMyWord.size(); i++) {
				GADWordItem pNode = listMyWord.get(i);
				srNode = new GADSearchResult();
				GADDictHeader dictNode = new GADDictHeader();
				dictNode.sName = "MyWord";
				dictNode.nStatus = 0x8000000L;
				srNode.dictHeader = dictNode;
				srNode.wordItem = pNode;
				arrResult.add(srNode);
			}
		}
		
		// Entries that exist only in the user list have no dictionary positions, so the position
		// lookup is skipped for them.
		if (pIndexNode.indexID != GAUtil.INDEX_MYWORD) {
			GADWordItemDB wordItemDB = new GADWordItemDB();
			wordItemDB.setAssetManager(assetManager);
			ArrayList<GADWordPos> listPos = wordItemDB.getWordPos(pIndexNode.indexID, seed);
			for (int i =0; i<listPos.size(); i++) {
				GADWordPos item = listPos.get(i);
				srNode = new GADSearchResult();
				srNode.dictHeader = getDictHeader((int)item.dictID);
				// A position is dropped when its dictionary id has no loaded header or the header
				// is not free; the rest are read from the file named by the header plus .gmsd.
				if (srNode.dictHeader != null && srNode.dictHeader.isFree()) {
					String  dbFile = srNode.dictHeader.sFile + ".gmsd";
					Log.d("getitem", dbFile);
					srNode.wordItem = wordItemDB.getWordItem(dbFile, item.pos);
					arrResult.add(srNode);
				}
			}
		}
		return arrResult;
	}
}
