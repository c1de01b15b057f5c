/*
 * Masks, lists or detects banned words using a character tree built from a string-array resource.
 * initfiltercode feeds the words to addKeywords, which nests one map per character and flags word
 * ends with "isEnd"; matchLength walks that tree from a start index, and the three scanning
 * methods call it at each position.
 */
package cn.com.veltatec.android.util;

import android.content.Context;

import com.priterix.qipao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基于关键词树的敏感词过滤，词库来自字符串数组资源
 */
@SuppressWarnings("unchecked")
public class SensitiveWordFilter {

	/**
	 * 关键词树
	 */
	private final Map keywordTree = new HashMap();

	/**
	 * Created on the first static isContentKeyWords call and reused afterwards; contentKeyWords
	 * instead builds a new filter each call.
	 */
	static SensitiveWordFilter defaultInstance;

	/**
	 * 匹配类型，1为最小匹配，其他为最大匹配
	 */
	private int matchType = 1;

	/**
	 * Returns how many characters from begin form a keyword, or 0. Type 1 returns the first word
	 * end; otherwise the longest, e.g. words "ab" and "abc" on "abcd" give 2 or 3.
	 */
	private int matchLength(String txt, int begin, int matchType) {

		int matchFlag = 0;
		int lastEndLength = 0;

		Map currentNode = keywordTree;

		for (int i = begin, len = txt.length(); i < len; i++) {

			Object next = currentNode.get(txt.charAt(i));

			if (next == null) {// 不存在
				break;
			}

			matchFlag++;
			currentNode = (Map) next;

			// Every node made by addKeywords carries an "isEnd" entry, so this cast always finds a
			// value.
			if (((String) currentNode.get("isEnd")).equals("1")) {// 如果到了最后一个节点

				// 最小匹配时直接返回
				if (matchType == 1)
					return matchFlag;
				lastEndLength = matchFlag;
			}

		}

		return lastEndLength;
	}

	/**
	 * 查找配置文件中的敏感关键字
	 */
	public static List<String> contentKeyWords(Context context, String content) {
		SensitiveWordFilter filter = new SensitiveWordFilter();
		// 初始化关键字
		filter.initfiltercode(context);
		return filter.getTxtKeyWords(content);
	}

	/**
	 * 判断是否存在敏感关键字
	 */
	public static boolean isContentKeyWords(Context context, String content) {
		if (CommonUtils.isEmpty(defaultInstance)) {
			defaultInstance = new SensitiveWordFilter();
			// 初始化关键字
			defaultInstance.initfiltercode(context);
		}
		return defaultInstance.isContentKeyWords(content);
	}

	public static void main(String[] args) {
	}

	/**
	 * 添加关键字
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void addKeywords(List<String> keywords) {

		Map currentNode = null;
		Map subNode = null;

		for (int i = 0; i < keywords.size(); i++) {

			String keyword = keywords.get(i).trim();

			currentNode = keywordTree;

			for (int j = 0, len = keyword.length(); j < len; j++) {

				char word = keyword.charAt(j);

				subNode = (HashMap) currentNode.get(word);

				if (subNode != null) {// 包含

					currentNode = subNode;

				} else {// 不包含

					subNode = new HashMap();
					subNode.put("isEnd", "0");

					currentNode.put(word, subNode);

					currentNode = subNode;

				}

				// The last node is flagged whether new or shared, so a keyword that prefixes
				// another, like "ab" in "abc", still matches.
				if (j == len - 1) {

					subNode.put("isEnd", "1");
				}

			}

		}

	}

	public void clearKeywords() {

		keywordTree.clear();
	}

	/**
	 * 过滤
	 */
	public String doFilter(String txt) {

		StringBuffer buffer = new StringBuffer(txt);

		int matchLen = 0;

		for (int i = 0, len = txt.length(); i < len;) {

			matchLen = matchLength(txt, i, matchType);

			if (matchLen > 0) {
				String replacement = org.apache.commons.lang.StringUtils
						.repeat("*", matchLen);
				// Asterisks equal in number to the match keep buffer indexes aligned with txt;
				// scanning resumes after the match.
				buffer.replace(i, i + matchLen, replacement);
				i += matchLen;

			} else {

				i++;
			}
		}

		return buffer.toString();
	}

	/**
	 * 获取匹配类型
	 */
	public int getMatchType() {
		return matchType;
	}

	/**
	 * 获取文本中包含的所有敏感词
	 */
	public List<String> getTxtKeyWords(String txt) {
		List<String> keyWords = new ArrayList<String>();
		int matchLen = 0;
		for (int i = 0, len = txt.length(); i < len;) {
			matchLen = matchLength(txt, i, matchType);
			if (matchLen > 0) {
				// Each occurrence is added, wrapped in a red HTML font tag.
				String matchWord = "<font color='#ff0000'>"
						+ txt.substring(i, i + matchLen) + "</font>";
				keyWords.add(matchWord);
				i += matchLen;
			} else {
				i++;
			}
		}
		return keyWords;
	}

	public void initfiltercode(Context context) {

		List<String> keys = new ArrayList<String>();

		String[] dataArray = context.getResources().getStringArray(
				R.array.forbidden_words_data);
		int j = 0;
		// 遇到空项即停止读取
		while (j <= dataArray.length - 1) {
			if (org.apache.commons.lang3.StringUtils.isEmpty(dataArray[j])) {
				break;
			}
			keys.add(dataArray[j]);
			j++;
		}

		addKeywords(keys);

	}

	/**
	 * 是否包含敏感词
	 */
	public boolean isContentKeyWords(String txt) {

		boolean flag = false;

		// Minimum matching is always used, since any word end answers true.
		for (int i = 0, len = txt.length(); i < len; i++) {

			int matchFlag = this.matchLength(txt, i, 1);

			if (matchFlag > 0) {

				flag = true;
				break;
			}

		}

		return flag;
	}

	/**
	 * 设置匹配类型
	 */
	public void setMatchType(int matchType) {

		this.matchType = matchType;
	}

}
